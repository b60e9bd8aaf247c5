/*
 * Serves as the base for the app's dialogs: it applies a shared untitled style, carries a title
 * and message through the argument Bundle, and holds an optional confirm listener. Subclass
 * factories write arguments with putTitle and putMessage. onCreate then calls readArguments, so
 * the protected fields are filled before any view is built.
 */
package com.ixvirio.app.ui.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.R;

public class BaseDialogFragment extends AppCompatDialogFragment {
    public interface ConfirmListener {

        void onConfirm(BaseDialogFragment dialog);
    }

    protected String title;
    protected String message;

    protected ConfirmListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created.
        setStyle(STYLE_NO_TITLE,
                R.style.common_dialog);
        // Without arguments, title and message stay null.
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any fragment already under the same tag is removed in the same transaction that adds
            // this one, so a repeated show replaces the old dialog rather than stacking a second
            // one.
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            Fragment prevAddDeviceDilog = manager.findFragmentByTag(tag);
            if (null != prevAddDeviceDilog) {
                fragmentTransaction.remove(prevAddDeviceDilog);
            }
            if (!(this instanceof DialogFragment)) {
                show(fragmentTransaction, tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) this, fragmentTransaction, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String KEY_TITLE = "extra_dialog_title_key";
    private static final String KEY_MESSAGE = "extra_dialog_message_key";

    protected static void putTitle(Bundle arguments, final String title) {
        arguments.putString(KEY_TITLE, title);
    }

    protected static void putMessage(Bundle arguments, final String message) {
        arguments.putString(KEY_MESSAGE, message);
    }

    /**
     * Subclasses that override this must call super to keep title and message.
     */
    protected void readArguments(Bundle arguments) {
        title = arguments.getString(KEY_TITLE);
        message = arguments.getString(KEY_MESSAGE);
    }

    /**
     * The listener lives only in this field and not in the arguments, so a recreated fragment
     * starts with none.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
