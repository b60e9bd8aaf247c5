/*
 * Shared part of each chat row. It finds the time text, the avatar with id iv_msg_avatar, the
 * content view and the whole-item layout inside a view it is given. It returns layout id 0 because
 * it inflates nothing itself.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.ixvirio.app.R;
import com.ixvirio.recycleradapter.AbsViewHolder;

public class CommonViewHolder extends AbsViewHolder {

    public TextView tv_time;
    public ImageView iv_avatar;
    public View content;
    public View contentView;

    @CallSuper
    @Override
    protected void initView(View view) {
        tv_time = view.findViewById(R.id.tv_time);
        iv_avatar = view.findViewById(R.id.iv_msg_avatar);
        content = view.findViewById(R.id.content);
        contentView = view.findViewById(R.id.itemWholeLayout);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
