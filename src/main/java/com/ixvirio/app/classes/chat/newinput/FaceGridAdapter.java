package com.ixvirio.app.classes.chat.newinput;

import android.content.Context;

import com.ixvirio.app.chatcommon.face.ChatFace;

import java.util.List;

/**
 * The older face panel's adapter of a page of a face group: the chat's
 * {@link com.ixvirio.app.chat.ui.view.input.adapter.FaceGridAdapter}.
 */
public class FaceGridAdapter extends com.ixvirio.app.chat.ui.view.input.adapter.FaceGridAdapter {

    public FaceGridAdapter(Context context, int start, List<?> faces) {
        super(context, start, (List<? extends ChatFace>) faces);
    }
}
