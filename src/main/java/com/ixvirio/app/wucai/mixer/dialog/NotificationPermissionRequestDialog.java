/*
 * Centered popup that asks the user about notification permission and reports the choice through a
 * listener. The popup base class inflates the layout named by getImplLayoutId. onCreate then finds
 * the two buttons and attaches their click handlers, so the button fields stay null until onCreate
 * has run. Each button dismisses the popup before it calls the matching listener method.
 */
package com.ixvirio.app.wucai.mixer.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvirio.app.R;

/**
 * 通知权限申请弹窗
 **/
public class NotificationPermissionRequestDialog extends CenterPopupView {
    private TextView tvDeny;
    private TextView tvAllow;
    /**
     * Must be non-null, because both click handlers call it directly.
     */
    private RequestPermissionDialogListener listener;

    public NotificationPermissionRequestDialog(@NonNull Context context, RequestPermissionDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_notification_permission_request;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        bindListen();
    }

    private void initView() {
        tvDeny = findViewById(R.id.tv_deny);
        tvAllow = findViewById(R.id.tv_allow);
    }

    private void bindListen() {
        tvDeny.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.deny();
            }
        });

        tvAllow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.allow();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup width at the popupWidth held in the shared popup info.
        return popupInfo.popupWidth;
    }

    /**
     * 弹窗事件回调
     */
    public interface RequestPermissionDialogListener {
        void deny();

        void allow();
    }
}
