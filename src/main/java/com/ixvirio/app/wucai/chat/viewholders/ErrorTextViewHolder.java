/*
 * Row built from item_chat_error whose text is capped in width and whose content ignores long
 * presses.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.ScreenUtils;

public class ErrorTextViewHolder extends BaseViewHolder {

    public TextView tvContent;

    @Override
    protected void initView(View view) {
        super.initView(view);

        tvContent = view.findViewById(R.id.text_content);
        // Must come after super.initView. Setting the base long-click listener marks content as
        // long-clickable, and this call turns that off again.
        getCommonViewHolder().content.setLongClickable(false);
        // Caps the text at 80% of the screen width, for example 864 px on a 1080 px screen.
        tvContent.setMaxWidth((int) (ScreenUtils.getScreenWidth(view.getContext()) * 0.8));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_error;
    }

}
