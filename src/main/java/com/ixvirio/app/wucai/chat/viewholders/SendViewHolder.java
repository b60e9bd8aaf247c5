package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.recycleradapter.AbsViewHolder;

/**
 * Views of a sent message row: its sending progress, its failed mark and its read mark. A layout
 * without them leaves the fields null.
 */
public class SendViewHolder extends AbsViewHolder {

    public ProgressBar mProgressView;
    public ImageView mFailView;
    public TextView mReadView;

    @Override
    protected void initView(View view) {
        mProgressView = view.findViewById(R.id.progress_send);
        mFailView = view.findViewById(R.id.iv_send_fail);
        mReadView = view.findViewById(R.id.tv_read_state);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
