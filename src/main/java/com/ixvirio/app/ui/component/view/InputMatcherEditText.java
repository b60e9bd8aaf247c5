/*
 * Checks the trimmed text after every change against a list of key words, and remembers the last
 * matched word so its listener is told once when a match starts or changes and once when it ends.
 * A GIF icon sits in the end compound drawable slot. A touch released over the right end of the
 * view counts as an icon click and is not passed to the edit text.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.ixvirio.app.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's text input: a GIF icon at its end opens the sticker search, and when the text is one
 * of the key words its listener is told (and told again when it no longer is).
 */
public class InputMatcherEditText extends AppCompatEditText {

    public interface OnGifIconClickListener {
        void onGifIconClick();
    }

    public interface OnMatchingListener {
        void onMatching(CharSequence word);

        void onMatchingCleared();
    }

    private final List<String> keyWords = new ArrayList<>();
    private final Drawable gifIcon;
    private OnGifIconClickListener gifIconClickListener;
    private OnMatchingListener matchingListener;
    private String matched;

    public InputMatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        gifIcon = ContextCompat.getDrawable(context, R.drawable.chat_input_gif);
        // The icon is shown from the start; the start, top and bottom drawables set by attributes
        // are kept.
        setGifIconVisible(true);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                match(s.toString().trim());
            }
        });
    }

    /**
     * Matching is exact and case-sensitive after trimming. With key words ["hi"], typing " hi "
     * reports "hi", and typing "hi!" afterwards clears the match.
     */
    private void match(String text) {
        String word = keyWords.contains(text) ? text : null;
        // Typing the same word again sends no second notice. Moving straight from one key word to
        // another reports the new word with no clear in between. A clear is sent only when
        // something was matched, so typing that never matches stays silent.
        if (word != null && !word.equals(matched)) {
            matched = word;
            if (matchingListener != null) {
                matchingListener.onMatching(word);
            }
        } else if (word == null && matched != null) {
            matched = null;
            if (matchingListener != null) {
                matchingListener.onMatchingCleared();
            }
        }
    }

    /**
     * Index 2 of the relative drawables is the end slot; the other three are passed back
     * unchanged.
     */
    public void setGifIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], visible ? gifIcon : null, drawables[3]);
    }

    public void setOnGifIconClickListener(OnGifIconClickListener listener) {
        this.gifIconClickListener = listener;
    }

    public void setOnMatchingListener(OnMatchingListener listener) {
        this.matchingListener = listener;
    }

    public void setKeyWords(List<String> words) {
        keyWords.clear();
        if (words != null) {
            keyWords.addAll(words);
        }
        // Checks the current text right away, so new key words can start or clear a match without
        // any typing.
        match(getText() == null ? "" : getText().toString().trim());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width inside the right padding, measured from the view's
        // right edge. Only ACTION_UP counts as a click, and that event is consumed even when no
        // listener is set.
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            if (gifIconClickListener != null) {
                gifIconClickListener.onGifIconClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
