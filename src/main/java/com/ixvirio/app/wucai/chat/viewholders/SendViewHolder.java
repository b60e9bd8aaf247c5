package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvirio.app.R;
import com.ixvirio.recycleradapter.AbsViewHolder;

/**
 * Views of a sent message row: its sending progress and its failed mark. A layout without
 * them leaves the fields null.
 */
public class SendViewHolder extends AbsViewHolder {

    public ProgressBar mProgressView;
    public ImageView mFailView;

    @Override
    protected void initView(View view) {
        mProgressView = view.findViewById(R.id.progress_send);
        mFailView = view.findViewById(R.id.iv_send_fail);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
