package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;
import android.view.View;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.chat.manager.WuCaiIMClient;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;
import com.ixvirio.app.wucai.chat.viewholders.BaseViewHolder;
import com.ixvirio.app.wucai.chat.viewholders.CommonViewHolder;
import com.ixvirio.app.wucai.chat.viewholders.SendViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.DisplayItemHelper;

import java.util.List;

/**
 * Base of the chat message kinds: keeps the model on the row, shows the time above a message sent
 * more than five minutes after the one before, the avatar (the user's own for his messages, the
 * contact's otherwise) and, for the user's messages, whether it is still sending, failed or read by the other side. A
 * partial update (payloads) only refreshes the send state.
 */
public abstract class BaseMessage<T extends BaseViewHolder> extends DisplayItemHelper<MessageModel, T> {

    /**
     * Seconds between two messages above which the later one gets a time.
     */
    private static final long TIME_GAP = 5 * 60;

    @Override
    public void onBindViewHolder(Context context, T viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<T> adapter, List<Object> payloads) {
        viewHolder.setMessageModel(messageModel);
        bindSendState(viewHolder.getSendViewHolder(), messageModel);
        if (payloads != null && !payloads.isEmpty()) {
            return;
        }
        CommonViewHolder common = viewHolder.getCommonViewHolder();
        if (common.tv_time != null) {
            MessageModel pre = messageModel.getPreMessageModel();
            long date = messageModel.getMessageObject().getDate();
            if (pre == null || date - pre.getMessageObject().getDate() > TIME_GAP) {
                common.tv_time.setVisibility(View.VISIBLE);
                common.tv_time.setText(WCTimeUtils.timestampFormat(date));
            } else {
                common.tv_time.setVisibility(View.GONE);
            }
        }
        if (common.iv_avatar != null) {
            String avatar = messageModel.isMine() ? AccountManager.getAccount().getMeta().getAvatar()
                    : messageModel.getContactsModel() == null ? null : messageModel.getContactsModel().getAvatar();
            GlideApp.with(context).load(avatar).placeholder(R.drawable.ic_avatar_default).into(common.iv_avatar);
        }
    }

    private void bindSendState(SendViewHolder send, MessageModel messageModel) {
        int state = messageModel.getMessageObject().getSendState();
        if (send.mProgressView != null) {
            send.mProgressView.setVisibility(messageModel.isMine() && state == WuCaiIMClient.SEND_STATE_SENDING ? View.VISIBLE : View.GONE);
        }
        if (send.mFailView != null) {
            send.mFailView.setVisibility(messageModel.isMine() && (state == WuCaiIMClient.SEND_STATE_FAILED || state == 5) ? View.VISIBLE : View.GONE);
        }
        if (send.mReadView != null) {
            send.mReadView.setVisibility(messageModel.isMine() && state == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
