package com.ixvirio.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixvirio.app.R;

/**
 * The dialog that offers a newer version: its name, its release notes and a button that calls
 * {@link OnUpdateListener}; unless the update is forced it can also be put off.
 */
public class UpdateDialog extends BaseDialog {
    private boolean forceUpdate;
    private OnUpdateListener onUpdateListener;
    private boolean buttonsAdded;

    /**
     * Called when the user takes the update.
     */
    public interface OnUpdateListener {
        void onUpdate(UpdateDialog dialog, View button);
    }

    public UpdateDialog(Context context) {
        super(context);
        setGravity(Gravity.START);
    }

    /**
     * A forced update can't be put off or cancelled.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        setCancelable(!forceUpdate);
    }

    public void setDescription(String description) {
        setMessage(description);
    }

    public void setVersionName(String versionName) {
        setTitleText(getContext().getString(R.string.update_dialog_title, versionName == null ? "" : versionName));
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    @Override
    public void show() {
        if (!buttonsAdded) {
            buttonsAdded = true;
            if (!forceUpdate) {
                addButton(getContext().getString(R.string.update_dialog_later), null, -1);
            }
            addButton(getContext().getString(R.string.update_dialog_update), (dialog, button) -> {
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate(UpdateDialog.this, button);
                }
            }, -1);
        }
        super.show();
    }
}
