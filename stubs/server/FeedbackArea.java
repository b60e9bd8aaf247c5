package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): feedback to the help desk, /nwuser/v1/feedback.
 * A user's feedback is kept; the operator answers a user with
 * {@code /admin/feedback_reply?phone=P&content=C}, and the user's next fetch of the list takes the
 * answers that it has not had yet; the desk also writes the answer to the user in their chat. The
 * desk's name and page come from the settings in state.json.
 */
final class FeedbackArea extends Area {

    FeedbackArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwuser/v1/feedback/send": {
                Store.Feedback sent = keep(call.user().uid, call.need("content"), call.str("type"), false);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("ts", sent.ts);
                return out;
            }
            case "/nwuser/v1/feedback/get_list": {
                int uid = call.user().uid;
                List<Object> list = new ArrayList<>();
                for (Store.Feedback answer : store.state.feedback) {
                    if (answer.uid == uid && answer.reply && !answer.delivered) {
                        answer.delivered = true;
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("content", answer.content);
                        item.put("ts", answer.ts);
                        list.add(item);
                    }
                }
                if (!list.isEmpty()) {
                    store.save();
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("fb_name", store.state.settings.feedbackName);
                out.put("fb_url", store.state.settings.feedbackUrl);
                out.put("list", list);
                return out;
            }
            case "/admin/feedback_reply": {
                Store.User user = store.userByPhone(call.need("phone"));
                if (user == null) {
                    throw new Refusal(UserArea.NOT_REGISTERED, "no such user");
                }
                keep(user.uid, call.need("content"), "text", true);
                store.tcp.chat.deskWrites(user.uid, call.need("content"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("uid", user.uid);
                return out;
            }
            default:
                return UNKNOWN;
        }
    }

    private Store.Feedback keep(int uid, String content, String type, boolean reply) {
        Store.Feedback feedback = new Store.Feedback();
        feedback.uid = uid;
        feedback.content = content;
        feedback.type = type == null ? "text" : type;
        feedback.ts = Store.now();
        feedback.reply = reply;
        store.state.feedback.add(feedback);
        store.save();
        return feedback;
    }
}
