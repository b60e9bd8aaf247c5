/*
 * Receive-side face row that binds FaceViewHolder from item_wc_chat_receive_face.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class FaceReceiveViewHolder extends FaceViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_receive_face;
    }

}
