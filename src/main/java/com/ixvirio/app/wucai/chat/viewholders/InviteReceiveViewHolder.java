/*
 * Receive-side row for this type, built from item_wc_chat_receive_attest.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class InviteReceiveViewHolder extends InviteViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_receive_attest;
    }
}
