/*
 * Holds the views of a prompt row, found after the base class has looked up its own.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import com.ixvirio.app.R;

/**
 * A prompt row (type 10) in the middle of the chat.
 */
public class PromptTextViewHolder extends BaseViewHolder {

    public View content;
    public TextView tvContent;

    @Override
    protected void initView(View view) {
        super.initView(view);
        content = view.findViewById(R.id.content);
        tvContent = view.findViewById(R.id.text_content);
    }

    @Override
    protected int getLayoutId() {
        // The layout must carry the content and text_content ids; without them findViewById leaves
        // the fields null.
        return R.layout.item_wc_chat_prompt;
    }
}
