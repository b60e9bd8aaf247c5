/*
 * Dialog button listener that only closes the dialog whose button was pressed.
 */
package com.ixvirio.app.account.controller;

import android.view.View;

import com.ixvirio.app.ui.dialog.BaseDialog;

/**
 * 隐藏窗口按钮监听
 */
class DismissDialogListener implements BaseDialog.DialogButtonListener {
    @Override
    public void onClick(BaseDialog dialog, View view) {
        dialog.dismiss();
    }
}
