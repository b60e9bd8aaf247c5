/*
 * A centered popup offering copy, a middle action and delete for one chat message. The constructor
 * flags decide in onCreate whether the middle item appears, and each click forwards to the
 * listener and then closes the popup.
 */
package com.ixvirio.app.wucai.chat.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvirio.app.R;

public class MsgCenterDialog extends CenterPopupView {

    private TextView mTvCopy, mTvCenter, mTvDel;
    private boolean isSend;
    private onDialogClickListener mListener;
    private boolean isReCall;

    /**
     * isSend and isReCall are read only in onCreate, so they must be set here before the popup is
     * shown.
     */
    public MsgCenterDialog(@NonNull Context context, boolean isSend, boolean isReCall, onDialogClickListener listener) {
        super(context);
        this.isSend = isSend;
        this.mListener = listener;
        this.isReCall = isReCall;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_center_msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvCopy = findViewById(R.id.tv_copy);
        mTvCenter = findViewById(R.id.tv_center);
        mTvDel = findViewById(R.id.tv_delete);
        // The middle item shows, labelled "撤回", only for a sent message with isReCall true;
        // received messages also hide the view with id view.
        if (isSend) {
            if (isReCall) {
                mTvCenter.setVisibility(VISIBLE);
                mTvCenter.setText("撤回");
            } else {
                mTvCenter.setVisibility(GONE);
            }

        } else {
            mTvCenter.setVisibility(GONE);
            findViewById(R.id.view).setVisibility(GONE);
        }

        // With a null listener a click does nothing and the popup stays open, because dismiss sits
        // inside the null check.
        mTvCopy.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onCopyClick();
                dismiss();
            }
        });
        mTvCenter.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onCenterClick();
                dismiss();
            }
        });

        mTvDel.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onDelClick();
                dismiss();
            }
        });

    }


    public interface onDialogClickListener {
        void onCopyClick();

        void onCenterClick();

        void onDelClick();
    }
}
