package com.ixvirio.app.net;

import com.dorrotro.common.framwork.BaseApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * A request of the old screens to the server, through the build's HTTP executor; it tells its
 * {@link JsonResponseCallback} how it goes.
 */
public class ApiRequest extends BaseApi {
    static final String FEEDBACK_LIST = "/nwuser/v1/feedback/get_list";
    static final String FEEDBACK_SEND = "/nwuser/v1/feedback/send";

    protected final JsonResponseCallback callback;

    public ApiRequest(JsonResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    /**
     * Fetches the help desk's answers to the user's feedback that the app has not had yet
     * ({@code list} of {content, ts}), with the desk's name and page ({@code fb_name}, {@code fb_url}).
     */
    public void getFeedbackList() {
        send(httpExecutor.getWithObservable(createUrl(FEEDBACK_LIST), null, String.class, false, false));
    }

    /**
     * Sends feedback to the help desk.
     *
     * @param type "text", or "image" when the content is a picture's url
     */
    public void sendFeedback(String content, String type) {
        send(feedback(content, type));
    }

    /**
     * The call that sends feedback, for a caller that runs it itself.
     */
    public Observable<String> feedback(String content, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("type", type);
        return httpExecutor.postWithObservable(createUrl(FEEDBACK_SEND), params, String.class, false, false);
    }

    /**
     * Runs the call, telling the callback its start and then its answer or error.
     */
    public void send(Observable<?> call) {
        callback.onStart();
        call.subscribe(callback::answer, callback::fail);
    }
}
