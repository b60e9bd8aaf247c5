/*
 * Receive-side gift row that binds GiftViewHolder from item_chat_receive_gift.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class GiftReceiveViewHolder extends GiftViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_receive_gift;
    }
}
