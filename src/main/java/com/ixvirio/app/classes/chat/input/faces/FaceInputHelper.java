package com.ixvirio.app.classes.chat.input.faces;

import android.content.Context;

import com.ixvirio.app.chat.ui.touch.TouchGestureHelper;

/**
 * The long-press face preview of the older face screens: the chat's {@link TouchGestureHelper}
 * under the name these screens use.
 */
public class FaceInputHelper extends TouchGestureHelper {

    public FaceInputHelper(Context context) {
        super(context);
    }
}
