/*
 * Setters must be called before the dialog is first shown, because onCreate reads mode,
 * forceOpenSetting and the list once to build the text and buttons. Each entity adds one line
 * formatted with its code under a header chosen by the mode. A button without its own listener
 * simply dismisses the dialog.
 */
package com.yanzhenjie.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvirio.app.R;

import java.util.ArrayList;

/**
 * 权限提示: lists the permissions in the entities and offers cancel and confirm. Mode 1 tells that
 * they were refused and the confirm button leads to the settings; other modes ask for them. With
 * forceOpenSetting the cancel button is hidden and the dialog cannot be dismissed by back or an
 * outside tap.
 */
public class PermissionDialog extends Dialog {

    private final ArrayList<PermissionEntity> permissionEntities;
    private boolean forceOpenSetting;
    private int mode;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    public PermissionDialog(Context context, ArrayList<PermissionEntity> permissionEntities) {
        super(context);
        // A null list becomes empty, so only the header line is shown.
        this.permissionEntities = permissionEntities == null ? new ArrayList<PermissionEntity>() : permissionEntities;
    }

    public void setForceOpenSetting(boolean forceOpenSetting) {
        this.forceOpenSetting = forceOpenSetting;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        // Read only here, so changing forceOpenSetting after the first show does not change
        // cancelability.
        setCancelable(!forceOpenSetting);
        setCanceledOnTouchOutside(!forceOpenSetting);

        Context context = getContext();
        // Only mode 1 picks the refused text; any other value, including the default 0, asks.
        StringBuilder text = new StringBuilder(context.getString(mode == 1
                ? R.string.permission_dialog_denied : R.string.permission_dialog_request));
        for (PermissionEntity entity : permissionEntities) {
            text.append('\n').append(context.getString(R.string.permission_dialog_item, entity.getCode()));
        }
        ((TextView) findViewById(R.id.tv_permission_title)).setText(R.string.permission_dialog_title);
        ((TextView) findViewById(R.id.tv_permission_list)).setText(text);

        Button confirm = findViewById(R.id.btn_permission_confirm);
        confirm.setText(mode == 1 ? R.string.permission_dialog_setting : R.string.permission_dialog_allow);
        confirm.setOnClickListener(v -> {
            // A set listener replaces the dismiss, so that listener must dismiss the dialog itself
            // if it should close.
            if (confirmClickListener != null) confirmClickListener.onClick(v);
            else dismiss();
        });
        Button cancel = findViewById(R.id.btn_permission_cancel);
        cancel.setVisibility(forceOpenSetting ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.onClick(v);
            else dismiss();
        });
    }
}
