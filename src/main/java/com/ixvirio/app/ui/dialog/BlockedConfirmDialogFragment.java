/*
 * Shows a notice dialog with a title and message that the user can close only through its button.
 * newInstance stores the text under the base class keys, and the base onCreate reads it back.
 * onViewCreated then binds it into the layout that onCreateView inflated.
 */
package com.ixvirio.app.ui.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;

public class BlockedConfirmDialogFragment extends BaseDialogFragment {
    public final static String TAG = BlockedConfirmDialogFragment.class.getSimpleName();

    private TextView titleView;
    private TextView contentView;
    private View confirmButton;

    public static BlockedConfirmDialogFragment newInstance(final String title, final String message) {
        BlockedConfirmDialogFragment fragment = new BlockedConfirmDialogFragment();
        Bundle args = new Bundle();
        putTitle(args, title);
        putMessage(args, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blocked_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both outside taps and the back press are disabled, which leaves the button as the only
        // way to close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        confirmButton = view.findViewById(R.id.btn_known);

        // title and message were filled by the base readArguments during onCreate, which runs
        // before the view exists.
        titleView.setText(title);
        contentView.setText(message);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses directly without notifying any listener.
                dismiss();
            }
        });
    }
}
