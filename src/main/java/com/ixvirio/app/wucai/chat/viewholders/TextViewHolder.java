/*
 * Looks up the text bubble's container and text after the base views; subclasses differ only in
 * the layout they return, so each of those layouts needs the same ids.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import com.ixvirio.app.R;

/**
 * Text bubble: the content container and its text.
 */
public abstract class TextViewHolder extends BaseViewHolder {

    public View content;
    public TextView tvContent;

    @Override
    protected void initView(View view) {
        super.initView(view);
        content = view.findViewById(R.id.content);
        tvContent = view.findViewById(R.id.text_content);
    }
}
