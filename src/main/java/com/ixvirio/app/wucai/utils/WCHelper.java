/*
 * Static helpers shared across screens: they turn deep links stored in app preferences into
 * webview router links, open profile, chat, garden and family screens, turn request Throwables
 * into user-facing error text or dialogs, keep a list of uids in user preferences and throttle
 * repeated clicks. The jumps that need network data (jumpToChat, gotoPersonGarden) build a new
 * repository on each call and navigate only from the subscriber's onNext. Those jumps start the
 * target on AppUtils.currentActivity() instead of a passed Context. Both error parsers fall back
 * to the same generic network message when the Throwable is not a BizException or carries no
 * usable content. isFastClick keeps one lastClickTime for every caller in the process.
 */
package com.ixvirio.app.wucai.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.chat.reposotory.WCChatRepository;
import com.ixvirio.app.wucai.chat.reposotory.api.WCChatApi;
import com.ixvirio.app.wucai.chat.reposotory.datasource.WCChatRemoteDataSource;
import com.ixvirio.app.wucai.dialog.FamilyDetailsDialog;
import com.ixvirio.app.wucai.repository.GardenRepository;
import com.ixvirio.app.wucai.repository.api.GardenApi;
import com.ixvirio.app.wucai.repository.datasource.GardenRemoteDatasource;
import com.ixvirio.app.wucai.repository.entity.UidEntity;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.profile.MineSettingOptionEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WCHelper {

    /**
     * Process-wide public fields that other code sets and reads; none of the methods in this class
     * touch them, and only dataMap starts with a value.
     */
    public static OtherNoticeSettingEntity noticeSettingEntity;

    public static MineSettingOptionEntity settingOptionEntity;

    public static long syncMineSettingOptionTs;

    public static TrendsListTopicInfo topicInfo;

    public static Map<Long, RecallEntity> dataMap= new HashMap<>();

    public static boolean isShowMyReplyDialog = false;

    public static int secretCount = 0;

    /**
     * Reads the stored appeal_url link and decodes its JSON "params" query value into a map. It
     * appends the encoded content as a username query to the inner "url" and then wraps the map
     * into a new webview router link. A missing preference or params value makes fromJson return
     * null or throw, and the catch swallows the failure, so the user stays on the current screen.
     */
    public static void jumpToAppealUrl(Context context, String content) {
        try {
            Uri uri = Uri.parse(SPTools.getAppSP().getString("appeal_url"));
            String params = uri.getQueryParameter("params");
            HashMap<String, Object> map = AppTools.getGson().fromJson(params, HashMap.class);

            String url = (String) map.get("url");

            // Uri.encode keeps characters in the content from breaking the query; for example
            // "a&b" becomes "a%26b".
            url += "?username=" + Uri.encode(content);

            map.put("url", url);

            // The whole map is serialised back to JSON and encoded again so it travels as a single
            // params query value.
            String s = AppTools.getGson().toJson(map);
            String encode = Uri.encode(s);

            String newUrl = "wucai://wucai.router.webview?params=" + encode;

            Router.createStationWithUri(newUrl).start(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same path as jumpToAppealUrl but reads report_url. Both added values are numbers
     * and need no encoding: userId 42 with type 3 appends "?uid=42&report_type=3".
     */
    public static void jumpToReportUrl(Context context, long userId, int type) {
        try {
            Uri uri = Uri.parse(SPTools.getAppSP().getString("report_url"));
            String params = uri.getQueryParameter("params");
            HashMap<String, Object> map = AppTools.getGson().fromJson(params, HashMap.class);

            String url = (String) map.get("url");

            url += "?uid=" + userId + "&report_type=" + type;

            map.put("url", url);

            String s = AppTools.getGson().toJson(map);
            String encode = Uri.encode(s);

            String newUrl = "wucai://wucai.router.webview?params=" + encode;

            Router.createStationWithUri(newUrl).start(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到个人/他人主页
     *
     * @param context
     * @param userId
     */
    public static void jumpToPersonalIndex(Context context, long userId) {
        // The logged-in account's own uid goes to the mine screen, which takes no target id; any
        // other id opens the personal screen for that user.
        if (userId == AccountManager.getAccount().getUid()) {
            Router.Wucai.createMineActivityStation().start(context);
        } else {
            Router.Wucai.createPersonalActivityStation().setTargetId(userId).start(context);
        }
    }

    /**
     * 跳转到个人/他人主页
     *
     * @param context
     * @param userId
     * @param from
     */
    public static void jumpToPersonalIndex(Context context, long userId, int from) {
        // Follows the same split as the two-argument overload; from reaches only the other-user
        // screen and is dropped for the user's own id.
        if (userId == AccountManager.getAccount().getUid()) {
            Router.Wucai.createMineActivityStation().start(context);
        } else {
            Router.Wucai.createPersonalActivityStation().setTargetId(userId).setFromId(from).start(context);
        }
    }

    /**
     * 跳转到聊天
     *
     * @param userId
     */
    public static void jumpToChat(long userId) {

        // The chat screen opens only after obtainGroupInfo emits a GroupInfo. onError is not
        // overridden, so a failed lookup opens nothing and is left to DefaultSubscriber.
        WCChatRepository mRepository = new WCChatRepository(new WCChatRemoteDataSource(new WCChatApi()));

        mRepository.obtainGroupInfo(userId, "", new DefaultSubscriber<GroupInfo>() {
            @Override
            public void onNext(GroupInfo groupInfo) {
                super.onNext(groupInfo);
                // Group id, avatar and name all come from groupInfo.getGroup(), while userId is
                // passed through unchanged.
                Router.Wucai.createWCChatActivityStation()
                        .setUserId(userId)
                        .setGroupId(groupInfo.getGroup().getGroup_id())
                        .setUserAvatar(groupInfo.getGroup().getAvatar())
                        .setUserName(groupInfo.getGroup().getName())
                        .setGroup(groupInfo)
                        .start(AppUtils.currentActivity());
            }
        });

    }

    public static void gotoPersonGarden(long userId) {

        // Both onNext and onError dismiss this dialog, so it stays up only while the request is
        // pending.
        LoadingDialogUtils.showDialog("请稍候...");

        GardenRepository mRepository = new GardenRepository(new GardenRemoteDatasource(new GardenApi()));

        mRepository.gardenTreePersonInfo(new DefaultSubscriber<PersonalGardenEntity>() {
            @Override
            public void onNext(PersonalGardenEntity entity) {
                super.onNext(entity);

                LoadingDialogUtils.dismiss();

                // true tells the steal page that it was entered from the personal-garden path.
                gotoStealPage(entity, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                LoadingDialogUtils.dismiss();
                // On failure the parsed error content is shown as a toast on the current activity,
                // and no screen opens.
                RequestError error = HttpErrUtil.parseRequestErr(e);
                TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), error.getContent());

            }
        }, userId);

    }

    /**
     * 去偷水果
     *
     * @param entity
     * @param isFromPersonal
     */
    public static void gotoStealPage(PersonalGardenEntity entity, boolean isFromPersonal) {

        Router.Wucai.createStealFruitActivityStation()
                .setPersonalGardenInfo(entity)
                .setFromPersonal(isFromPersonal)
                .start(AppUtils.currentActivity());

    }

    /**
     * 跳转界面
     *
     * @param uri
     */
    public static void jumpTo(String uri) {
        // Router failures are rethrown unchecked here, unlike in the jump*Url methods, so a bad
        // uri reaches the caller as a RuntimeException.
        try {
            Router.createStationWithUri(uri).start(AppUtils.currentActivity());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 保存需上传的uid
     *
     * @param uid
     */
    public static void savePhoneUid(long uid) {

        List<Long> list;
        UidEntity uidEntity;

        // Read-modify-write of the JSON UidEntity stored under "PhoneUid". Duplicates are kept, so
        // saving 7 twice stores [7, 7].
        String uidStr = SPTools.getUserSP().getString("PhoneUid", "");
        if (TextUtils.isEmpty(uidStr)) {
            list = new ArrayList<>();
            uidEntity = new UidEntity();
        } else {
            uidEntity = AppTools.getGson().fromJson(uidStr, UidEntity.class);
            list = uidEntity.getList();
        }
        list.add(uid);
        uidEntity.setList(list);

        SPTools.getUserSP().put("PhoneUid", AppTools.getGson().toJson(uidEntity));
    }

    /**
     * 获取需上传的uid
     */
    public static List<Long> getPhoneUidList() {
        // Returns a new empty list when nothing is stored; otherwise it returns the list read from
        // the same "PhoneUid" JSON that savePhoneUid writes.
        String uidStr = SPTools.getUserSP().getString("PhoneUid", "");
        if (TextUtils.isEmpty(uidStr)) {
            return new ArrayList<>();
        } else {
            return AppTools.getGson().fromJson(uidStr, UidEntity.class).getList();
        }

    }

    /**
     * 通用报错-只显示报错content
     *
     * @param context
     * @param isCenter
     * @param code
     * @param e
     */
    public static String commonRequestErr(Context context, boolean isCenter, int code, Throwable e) {

        // Returns the server's content only when the BizException's code equals the expected code,
        // so the caller can handle that case without a toast; every other path shows a toast and
        // returns "". Example: with code 100, a server error with code 100 and content "x" returns
        // "x", while code 200 with content "x" toasts "x" and returns "".
        if (!(e instanceof BizException)) {
            TipsToastTools.showErrorToastShort(context, "网络不给力，请稍后再试");
            return "";
        }

        BizErrorData errorBean = ((BizException) e).getErrorBean();
        int failCode = errorBean.getCode();
        String errMessage = errorBean.getMessage();

        if (TextUtils.isEmpty(errMessage)) {
            TipsToastTools.showErrorToastShort(context, "网络不给力，请稍后再试");
            return "";
        } else {

            try {
                // The error message is expected to be JSON with a "content" field. If it does not
                // parse, the generic error toast is shown and "" is returned.
                JSONObject jsonObject = new JSONObject(errMessage);
                String failContent = jsonObject.optString("content");

                // A matching code shows no toast at all.
                if (failCode == code) {
                    return failContent;
                } else {
                    // Empty content on a non-matching code falls back to the generic network
                    // message.
                    if (failContent.isEmpty()) {
                        TipsToastTools.showErrorToastShort(context, "网络不给力，请稍后再试");
                    } else {
                        // isCenter picks the error-styled toast; otherwise the same text is shown
                        // as a plain toast.
                        if (isCenter) {
                            TipsToastTools.showErrorToastShort(context, failContent);
                        } else {
                            TipsToastTools.showToast(failContent);
                        }
                    }
                    return "";

                }
            } catch (JSONException ex) {
                e.printStackTrace();
                TipsToastTools.showErrorToastShort(context, "网络不给力，请稍后再试");
            }

            return "";
        }

    }

    /**
     * 解析callback中的Throwable
     *
     * @param e
     */
    public static RequestError parseRequestErr(Throwable e) {
        RequestError requestError;

        // Every path returns a RequestError, never null. A non-BizException becomes code 500 with
        // the generic message. Otherwise the code comes from the error bean and the content from
        // the "content" field, and an empty message or empty content falls back to the generic
        // message. Example: code 12 with message {"content":"busy"} gives (12, "busy").
        if (!(e instanceof BizException)) {
            requestError = new RequestError(500, "网络不给力，请稍后再试");
            return requestError;
        }

        BizErrorData errorBean = ((BizException) e).getErrorBean();
        String errMessage = errorBean.getMessage();

        requestError = new RequestError();
        requestError.setCode(errorBean.getCode());
        if (TextUtils.isEmpty(errMessage)) {
            requestError.setContent("网络不给力，请稍后再试");
            return requestError;
        }

        //尝试解析出具体报错content
        try {
            JSONObject jsonObject = new JSONObject(errMessage);
            String failContent = jsonObject.optString("content");

            requestError.setContent((TextUtils.isEmpty(failContent) ? "网络不给力，请稍后再试" : failContent));
        } catch (JSONException ex) {
            // When the message is not JSON, setContent is never called, so only the code is filled
            // in.
            e.printStackTrace();
        }

        return requestError;
    }

    /**
     * Shared across every caller, so an accepted click anywhere blocks clicks everywhere for the
     * next 800 ms.
     */
    private static long lastClickTime = 0;
    private static final long MIN_CLICK_DELAY_TIME = 800;

    /**
     * 防连点
     *
     * @return
     */
    public static boolean isFastClick() {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime, so taps are measured from the last accepted
        // one: taps at 0, 500 and 900 ms return false, true and false.
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;

    }

    /**
     * 好友请求失败时的提示逻辑
     */
    public static void friendResponseDialogLogic(String nickname, Throwable e) {
        RequestError requestError = parseRequestErr(e);
        if (requestError == null) {
            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), "网络不给力，请稍后再试");
            return;
        }

        // Three known codes get fixed texts, and only the first passes an empty title, which the
        // dialog then leaves out; any other code shows the server content under the "request
        // failed" title.
        if (requestError.getCode() == 780206) {
            //对方的朋友数量已到达上限
            showFriendRequestServerErrDialog("", nickname + "的朋友数量已到达上限，无法发送你的请求");
        } else if (requestError.getCode() == 780207) {
            //自己的朋友数量已达到上限
            showFriendRequestServerErrDialog("请求失败", "你的朋友数量已达到上限，可删除部分朋友后重新添加。");
        } else if (requestError.getCode() == 780208) {
            //操作过于频繁
            showFriendRequestServerErrDialog("请求失败", "操作过于频繁，请稍后再试。");
        } else {
            //其他：弹框-取服务端content信息显示
            showFriendRequestServerErrDialog("请求失败", requestError.getContent());
        }
    }

    /**
     * 好友请求-报错弹框
     */
    private static void showFriendRequestServerErrDialog(String title, String content) {
        // Builds a one-button confirm dialog on the current activity; cancel and confirm both just
        // dismiss it.
        ConfirmDialog confirm = new ConfirmDialog(AppUtils.currentActivity());
        confirm.setEnsureBold(true);//加粗
        confirm.setConfirmTextColor(Color.parseColor("#7D90A9"));
        confirm.setConfirmText("确定");
        confirm.setMessage(content);
        confirm.setMessageColor(Color.parseColor("#D5D5D5"));
        confirm.setMessageBold(true);
        // The title and its colour are set only for a non-empty title, so the dialog shows the
        // message alone otherwise.
        if (!TextUtils.isEmpty(title)) {
            confirm.setTitle(title);
            confirm.setTitleColor(Color.parseColor("#D5D5D5"));
        }

        //"确定"动作
        confirm.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirm.show();
    }

    /**
     * 跳转到家族详情
     *
     * @param familyId
     */
    public static void gotoFamilyDetails(int familyId) {
        // Shows the family dialog as a popup over the current activity without a shadow
        // background; it is destroyed on dismiss, so each call builds a new one.
        FamilyDetailsDialog dialog = new FamilyDetailsDialog(AppUtils.currentActivity(), familyId);
        new XPopup.Builder(AppUtils.currentActivity())
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show();
    }

    /**
     * 跳转到家族详情
     *
     * @param familyId
     */
    public static void gotoFamilyDetails(int familyId, Context context) {
        // Builds the same popup, but on the caller's Context instead of the current activity.
        FamilyDetailsDialog dialog = new FamilyDetailsDialog(context, familyId);
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show();
    }

}
