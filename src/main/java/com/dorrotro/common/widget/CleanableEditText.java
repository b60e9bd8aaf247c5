/*
 * Shows its right compound drawable as a clear button while the field is non-empty, hides it on
 * focus loss, and clears the text when a touch ends inside the drawable's area. It can also format
 * input as a phone number, with separators at indexes 3 and 8, e.g. "138 1234 5678". Each text
 * change fixes one problem, and the widget's own edit fires onTextChanged again, so passes repeat
 * until the text parses as valid. The cet_paste_enable attribute can turn off the selection menu,
 * and with it paste.
 */
package com.dorrotro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorrotro.common.lib.R;

/**
 * 带有清除按钮的EditText
 *
 */
public class CleanableEditText extends AppCompatEditText {

    /**
     * Captured once in init; kept here because hiding the button removes it from the view.
     */
    private Drawable mRightDrawable;
    private boolean isHasFocus;

    private static final int FIRST_SEPARATOR_POSITION = 3;
    private static final int SECOND_SEPARATOR_POSITION = 7;
    private boolean mIsPhoneFormat = false;
    private char mFormatText = ' ';
    /**
     * Defaults to true when the attribute is absent.
     */
    private boolean mPasteEnable;

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPasteEnable = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CleanableEditText, 0, 0);
        if (a != null) {
            mPasteEnable = a.getBoolean(R.styleable.CleanableEditText_cet_paste_enable, true);
            a.recycle();
        }

        // Must run after the attribute read, since init checks mPasteEnable.
        init();
    }

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        // Chains through editTextStyle so the default EditText appearance applies.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setIsPhoneFormat(boolean isPhoneFormat) {
        this.mIsPhoneFormat = isPhoneFormat;
    }

    public void setFormatText(char format) {
        this.mFormatText = format;
    }

    private void init() {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        mRightDrawable = getCompoundDrawables()[2];
        this.setOnFocusChangeListener(new FocusChangeListenerImpl());

        addTextChangedListener(new TextWatcherImpl());

        // Hidden at start; the focus and text listeners show it later.
        setClearDrawableVisible(false);
        if (!mPasteEnable) {
            // With long click off and onCreateActionMode returning false, the selection menu never
            // opens, so there is no paste action.
            setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit test is horizontal only: x must fall between the start of the
            // drawable-plus-padding region and the inner edge of the right padding. While the
            // button is hidden the total right padding equals the plain padding, so the range is
            // empty.
            boolean isClean = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (isClean) {
                // Clearing fires afterTextChanged, which hides the button.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private class TextWatcherImpl implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mIsPhoneFormat) {
                Editable editText = getEditableText();
                // Skips a one-character deletion at a separator index, so backspacing over a
                // separator is not undone at once by reinserting it.
                if (before == 1 && (start == FIRST_SEPARATOR_POSITION || start == 8)) {
                    return;
                }

                int reason = parsePhoneNumber(s.toString());
                switch (reason) {
                    case  1:
                        // Pasting "13812345678" takes two passes: the first inserts a separator at
                        // 3, and the re-entered call finds index 8 wrong and inserts the second.
                        int deleteIndex = getOneInvalidSeparatorIndex(editText.toString());
                        editText.delete(deleteIndex, deleteIndex + 1);
                        break;

                    case 2:
                        editText.insert(FIRST_SEPARATOR_POSITION, String.valueOf(mFormatText));
                        break;

                    case 3:
                        editText.insert(8, String.valueOf(mFormatText));
                        break;

                    case 4:
                        // Drops the last character once the text exceeds 13, the length of 11
                        // digits plus two separators.
                        editText.delete(s.length() - 1, s.length());
                        break;
                    case -1:
                    case 0:
                    default:

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Here visibility depends only on the text being non-empty; focus loss is handled by
            // the focus listener.
            boolean isVisible = s.toString().length() >= 1;
            setClearDrawableVisible(isVisible);
        }
    }

    private class FocusChangeListenerImpl implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            isHasFocus = hasFocus;
            if (isHasFocus) {
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    public void setClearDrawableVisible(boolean isVisible) {
        // Reapplies the other three drawables unchanged, so only the right slot toggles.
        final Drawable rightDrawable = isVisible ? mRightDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                rightDrawable, getCompoundDrawables()[3]);
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public Animation shakeAnimation(int CycleTimes) {
        // CycleInterpolator turns the 10 px move into a swing either way along the diagonal, five
        // cycles within 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public String getFormatText() {
        String text = getText() != null ? getText().toString() : "";
        // Strips every separator, e.g. "138 1234 5678" becomes "13812345678".
        return mIsPhoneFormat ? text.replace(String.valueOf(mFormatText), "") : text;
    }

    /**
     *@method 格式化手机号
     * @return -1：input is null
     *          0：input is valid phone number
     *          1：input contains invalid separator at least one
     *          2：first separator is invalid
     *          3: second separator is invalid
     *          4：input length greater than 13
     */
    private int parsePhoneNumber(String input) {
        // Checks run in order and the first failure wins, so a stray separator is removed before
        // missing ones are inserted.
        if (input == null)
            return -1;

        if (getOneInvalidSeparatorIndex(input) != -1)
            return 1;

        if (input.length() > FIRST_SEPARATOR_POSITION && input.charAt(FIRST_SEPARATOR_POSITION) != mFormatText) {
            return 2;
        }

        if (input.length() > 8 && input.charAt(8) != mFormatText) {
            return 3;
        }

        if (input.length() > 13)
            return 4;

        return 0;
    }

    /**
     * Returns the first separator character found at any index other than 3 or 8, or -1 if there
     * is none; e.g. "13 8" gives 2.
     */
    private int getOneInvalidSeparatorIndex(String input) {
        if (input == null)
            return -1;

        for (int i = 0; i < input.length(); i++) {
            if (i == FIRST_SEPARATOR_POSITION || i == 8)
                continue;

            if (input.charAt(i) == mFormatText)
                return i;
        }

        return -1;
    }

}
