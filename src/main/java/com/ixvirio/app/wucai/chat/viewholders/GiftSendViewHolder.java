/*
 * Send-side gift row that binds GiftViewHolder from item_chat_send_gift.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class GiftSendViewHolder extends GiftViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_send_gift;
    }
}
