/*
 * A button on a light gray LabelBackgroundDrawable, whose corner radius follows half the button's
 * shorter side, so its ends stay round at any size. setAllCaps(false) shows the text as written
 * rather than upper-cased.
 */
package com.ixvirio.app.ui.component.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A label button with round ends on a {@link LabelBackgroundDrawable}.
 */
public class QMUIRoundButton extends AppCompatButton {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LabelBackgroundDrawable background = new LabelBackgroundDrawable();
        background.setColor(Color.LTGRAY);
        setBackground(background);
        setAllCaps(false);
    }
}
