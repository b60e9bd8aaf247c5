package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvirio.app.R;
import com.ixvirio.recycleradapter.AbsViewHolder;

/**
 * Views of a received message row: the sender's avatar. A layout without
 * them leaves the fields null.
 */
public class ReceiveViewHolder extends AbsViewHolder {

    public ImageView ivAvatar;

    @Override
    protected void initView(View view) {
        ivAvatar = view.findViewById(R.id.iv_msg_avatar);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
