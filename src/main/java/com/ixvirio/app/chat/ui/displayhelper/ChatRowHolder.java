package com.ixvirio.app.chat.ui.displayhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.chat.R;
import com.ixvirio.recycleradapter.AbsViewHolder;

/**
 * The views of an old chat row: the time above it, the sender's picture, the bubble with its
 * picture and text, and for the user's own rows the send state. A centred row (a notice) has the
 * text only.
 */
public abstract class ChatRowHolder extends AbsViewHolder {
    public TextView time;
    public ImageView avatar;
    public View bubble;
    public ImageView image;
    public TextView content;
    public TextView state;

    @Override
    protected void initView(View view) {
        time = view.findViewById(R.id.tv_time);
        avatar = view.findViewById(R.id.iv_avatar);
        bubble = view.findViewById(R.id.ll_bubble);
        image = view.findViewById(R.id.iv_content);
        content = view.findViewById(R.id.tv_content);
        state = view.findViewById(R.id.tv_state);
    }

    /**
     * A row of the other side, on the left.
     */
    public static class Left extends ChatRowHolder {
        @Override
        protected int getLayoutId() {
            return R.layout.chat_item_left;
        }
    }

    /**
     * A row of the user, on the right.
     */
    public static class Right extends ChatRowHolder {
        @Override
        protected int getLayoutId() {
            return R.layout.chat_item_right;
        }
    }

    /**
     * A notice in the middle.
     */
    public static class Center extends ChatRowHolder {
        @Override
        protected int getLayoutId() {
            return R.layout.chat_item_center;
        }
    }
}
