/*
 * Base for chat message rows. It binds a CommonViewHolder plus send and receive helpers onto the
 * same row view, then wires avatar clicks, message clicks and long clicks to a ChatAdapter
 * listener. The model and the listener are kept in fields and read only when a click happens, so
 * both can be set or replaced after initView. The exception is the type check, which reads the
 * model while initView runs.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;

import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.ui.adapter.ChatAdapter;
import com.ixvirio.recycleradapter.AbsViewHolder;

/**
 * 消息视图基Holder
 */
public abstract class BaseViewHolder extends AbsViewHolder {

    /**
     * The first three helpers are bound in initView against this row's own view rather than a
     * layout of their own.
     */
    private CommonViewHolder commonViewHolder = new CommonViewHolder();
    private SendViewHolder sendViewHolder = new SendViewHolder();
    private ReceiveViewHolder receiveViewHolder = new ReceiveViewHolder();
    private AudioVoiceCallViewHolder audioVoiceCallViewHolder = new AudioVoiceCallViewHolder();

    public CommonViewHolder getCommonViewHolder() {
        return commonViewHolder;
    }

    public SendViewHolder getSendViewHolder() {
        return sendViewHolder;
    }

    public ReceiveViewHolder getReceiveViewHolder() {
        return receiveViewHolder;
    }

    private MessageModel mMessageModel;

    public MessageModel getMessageModel() {
        return mMessageModel;
    }

    public void setMessageModel(MessageModel messageModel) {
        mMessageModel = messageModel;
    }

    private ChatAdapter.OnMsgItemClickListener mMsgItemClickListener;

    public void setMsgItemClickListener(ChatAdapter.OnMsgItemClickListener itemClickListener) {
        mMsgItemClickListener = itemClickListener;
    }

    @Override
    protected void initView(View view) {

            commonViewHolder.initView(view);
            sendViewHolder.initView(view);
            receiveViewHolder.initView(view);

            // The avatar listener is attached only if the layout has iv_msg_avatar. content gets
            // no null check, so every subclass layout must contain a view with id content.
            if (commonViewHolder.iv_avatar != null) {
                commonViewHolder.iv_avatar.setOnClickListener(v -> {
                    if (mMsgItemClickListener != null) {
                        // getAdapterPosition is read at click time, so the reported position
                        // follows the row if it moves.
                        mMsgItemClickListener.onAvatarClicked(v, mMessageModel, getAdapterPosition());
                    }
                });
            }

            // Only a model already set before initView can suppress the message click. When its
            // type reports 11 or 10, no click listener is attached; with no model yet, the
            // listener is always attached.
            if (mMessageModel != null && mMessageModel.getMessageObject() != null) {
                if (!mMessageModel.getMessageObject().getTypeDes().equals(11)
                        && !mMessageModel.getMessageObject().getTypeDes().equals(10)) {
                    commonViewHolder.content.setOnClickListener(v -> {
                        if (mMsgItemClickListener != null) {
                            mMsgItemClickListener.onMessageClicked(v, mMessageModel, getAdapterPosition());
                        }
                    });
                }
            } else {
                commonViewHolder.content.setOnClickListener(v -> {
                    if (mMsgItemClickListener != null) {
                        mMsgItemClickListener.onMessageClicked(v, mMessageModel, getAdapterPosition());
                    }
                });
            }

            // Returns true to consume the long press only when a listener is set. Otherwise it
            // returns false and the event goes on to other handlers.
            commonViewHolder.content.setOnLongClickListener(v -> {
                if (mMsgItemClickListener != null) {
                    mMsgItemClickListener.onMessageLongClicked(v, mMessageModel, getAdapterPosition());
                    return true;
                }
                return false;
            });
    }

}
