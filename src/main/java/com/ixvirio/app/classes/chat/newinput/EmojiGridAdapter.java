package com.ixvirio.app.classes.chat.newinput;

import android.content.Context;

/**
 * The older face panel's adapter of an emoji page: the chat's
 * {@link com.ixvirio.app.chat.ui.view.input.adapter.EmojiGridAdapter}.
 */
public class EmojiGridAdapter extends com.ixvirio.app.chat.ui.view.input.adapter.EmojiGridAdapter {

    public EmojiGridAdapter(Context context, int start) {
        super(context, start);
    }
}
