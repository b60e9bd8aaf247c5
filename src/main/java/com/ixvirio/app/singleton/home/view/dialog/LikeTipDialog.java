package com.ixvirio.app.singleton.home.view.dialog;

import android.content.Context;

import com.ixvirio.app.ui.dialog.RemindDialog;

/**
 * The swiping screen's tip on what a swipe does: a {@link RemindDialog} with the swipe's icon.
 */
public class LikeTipDialog {

    private LikeTipDialog() {
    }

    public static class LikeTipDialogBuilder extends RemindDialog.RemindDialogBuilder {

        public LikeTipDialogBuilder(Context context) {
            super(context);
        }
    }
}
