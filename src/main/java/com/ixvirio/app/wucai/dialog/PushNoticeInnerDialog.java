/*
 * Shows an in-app notice popup with a title and content. If it is left alone for five seconds
 * after showing, it dismisses itself and posts the notice to the system notification bar with its
 * jump string. A tap instead dismisses it and routes by that jump string. Dismissing removes every
 * pending handler callback, so a tap before the delay means no system notification is posted.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.PositionPopupView;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.activity.ContactsMainActivity;
import com.ixvirio.app.wucai.event.DialogDismissEvent;
import com.ixvirio.app.wucai.event.NewNoticeDataJumpEvent;
import com.ixvirio.app.wucai.repository.entity.push.PushNoticeInnerEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

/**
 * 应用内通 知弹窗
 */
public class PushNoticeInnerDialog extends PositionPopupView {

    /**
     * Handler bound to the creating thread's looper; it holds only the delayed notify task, which
     * onDismiss clears.
     */
    private Handler handler = new Handler();
    private ConstraintLayout clNotice;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvTime;
    private PushNoticeInnerEntity noticeInnerEntity;

    public PushNoticeInnerDialog(@NonNull Context context, PushNoticeInnerEntity noticeInnerEntity) {
        super(context);
        this.noticeInnerEntity = noticeInnerEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_push_notice_inner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        bindListen();
    }

    @Override
    protected void onShow() {
        super.onShow();
        //5s无操作,自动消失并弹出通知
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();

                //通知栏通知
                NotificationTools.notify(new NotificationTools.Notice.Builder()
                        .setTitle(noticeInnerEntity.getTitle())
                        .setContent(noticeInnerEntity.getContent())
                        .setMute(true)
                        .setNotifyId(noticeInnerEntity.getNotifyId())
                        .build(), noticeInnerEntity.getJump());
            }
        }, 5 * 1000);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // A null token removes every callback and message on this handler, cancelling the pending
        // notify whenever the popup closes first.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        clNotice = findViewById(R.id.cl_notice);
        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);

    }

    private void initData() {
        tvTitle.setText(noticeInnerEntity.getTitle());
        tvContent.setText(noticeInnerEntity.getContent());
    }

    private void bindListen() {

        clNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the jump check, so an empty jump only closes the popup.
                dismiss();
                if (TextUtils.isEmpty(noticeInnerEntity.getJump())) {
                    return;
                }

                // Posted only when there is a jump target, before any route is chosen.
                EventBus.postMain(DialogDismissEvent.class).dialogDismiss();

                if (noticeInnerEntity.getJump().contains("wucai://topic.reply.details")) {
                    Uri uri = Uri.parse(noticeInnerEntity.getJump());
                    String topicId = uri.getQueryParameter("topic_id");
                    if (TextUtils.isEmpty(topicId)) {
                        return;
                    }
                    EventBus.postMain(NewNoticeDataJumpEvent.class).newReplyDataJump(Long.valueOf(topicId));

                } else if (noticeInnerEntity.getJump().contains("contacts.index") && AppUtils.currentActivity() instanceof ContactsMainActivity) {
                    Uri uri = Uri.parse(noticeInnerEntity.getJump());
                    String tab = uri.getQueryParameter("tab");
                    EventBus.postMain(NewNoticeDataJumpEvent.class).contactsDataJump(tab);
                } else if (noticeInnerEntity.getJump().contains("contacts.family.details")) {
                    Uri uri = Uri.parse(noticeInnerEntity.getJump());
                    // Reads familyId and opens the family page directly, so familyId=7 calls
                    // gotoFamilyDetails(7); an empty id stops here.
                    String familyId = uri.getQueryParameter("familyId");
                    if (TextUtils.isEmpty(familyId)) {
                        return;
                    }
                    WCHelper.gotoFamilyDetails(Integer.parseInt(familyId));
                } else {
                    // Every other jump goes to the router using the popup context; a failure is
                    // printed and ignored, and the popup is already dismissed.
                    try {
                        Router.createStationWithUri(noticeInnerEntity.getJump())
                                .start(getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
