/*
 * RecyclerView adapter for chat messages, built on a load-more base adapter. During binding, each
 * model is given a link to the message before it. A one-time full refresh can be triggered when
 * the last item is an incoming type-1 message. `updateItem` replaces a message in place, or moves
 * it to the end, and uses change payloads so only changed views redraw. A click listener is handed
 * to every view holder that extends `BaseViewHolder` when it is created.
 */
package com.ixvirio.app.wucai.chat.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.BaseViewHolder;
import com.ixvirio.recycleradapter.AbsViewHolder;
import com.ixvirio.recycleradapter.ItemTypeManager;
import com.ixvirio.recycleradapter.loadmore.LoadMoreRegisterRecyclerViewAdapter;

import java.util.List;

public class ChatAdapter extends LoadMoreRegisterRecyclerViewAdapter<MessageModel> {

    private OnMsgItemClickListener mMsgItemClickListener;
    /**
     * Set by callers. It is consumed the next time the last item is bound as an incoming type-1
     * message, and cleared only after the posted refresh runs.
     */
    public boolean isRefresh;

    public ChatAdapter(Activity activity, ItemTypeManager<MessageModel> itemTypeManager, RecyclerView recyclerView) {
        this(activity, itemTypeManager, recyclerView, null);
    }

    public ChatAdapter(Activity activity, ItemTypeManager<MessageModel> itemTypeManager, RecyclerView recyclerView, List<MessageModel> dataList) {
        super(activity, itemTypeManager, recyclerView, dataList);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder.RecyclerViewViewHolder holder, int position, List<Object> payloads) {


        // 保存上一条消息   

        if (position > 0) {
            MessageModel preMessageModel = getDataByIndex(getDataIndexByAdapterPos(position - 1));
            MessageModel messageModel = getDataByIndex(getDataIndexByAdapterPos(position));
            messageModel.setPreMessageModel(preMessageModel);



            if (preMessageModel != null && messageModel != null) {
                LogUtil.d("\nchat 上一条信息时间={} seq={} 内容={}\n 当前信息时间={} seq={} 内容={} 类型:{}", preMessageModel.getMessageObject().getDate(),
                        preMessageModel.getMessageObject().getSeq(),preMessageModel.getMessageObject().getContent(),
                        messageModel.getMessageObject().getDate(),messageModel.getMessageObject().getSeq(), messageModel.getMessageObject().getContent(),
                        messageModel.getMessageObject().getMsgType());
            }
            LogUtil.d("chat 消息位置={} 消息个数={}",position,getItemCount());

            // All three conditions must hold: this is the final adapter position, the message type
            // is 1, and the message was not sent by the current user.
            if (position == getItemCount() - 1
                    && messageModel.getMessageObject().getMsgType() == 1
                    && !messageModel.isMine() ){
                LogUtil.d("chat 是最后一条消息 seq={}",messageModel.getMessageObject().getSeq());
                if (isRefresh) {
                    // Posting the refresh to the main handler defers `notifyDataSetChanged` until
                    // the current bind pass is over, because `RecyclerView` rejects data-change
                    // notifications made while it is computing a layout.
                    AppTools.mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            isRefresh = false;
                        }
                    });
                }
            }

        }


        // The superclass binds only after the previous-message link is set, so holders can read it
        // during binding.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public AbsViewHolder.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder.RecyclerViewViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The listener is attached only when a holder is created, so calling
        // `setMsgItemClickListener` later does not reach holders that already exist.
        if (holder.absViewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder.absViewHolder).setMsgItemClickListener(mMsgItemClickListener);
        }
        return holder;
    }

    public void setMsgItemClickListener(OnMsgItemClickListener msgItemClickListener) {
        this.mMsgItemClickListener = msgItemClickListener;
    }

    /**
     * Searches from the end of the list for the first model with the same id. If none matches, the
     * list is left unchanged. Comparing ids with `!=` treats them as primitive values.
     */
    public void updateItem(MessageModel newMessageModel){
        int removePos = -1;
        if(dataList == null){
            return;
        }
        int size = dataList.size();
        LogUtil.d("chat 更新消息列表01: {}",size);
        LogUtil.d("chat 更新消息 newMessageModel id:{} seq:{} {}",newMessageModel.getMessageObject().getId(),newMessageModel.getMessageObject().getSeq(),newMessageModel.getMessageObject().getContent());

        for (int i = dataList.size()-1; i >= 0; i--) {
            MessageModel oldMessageModel = getDataByIndex(i);
            LogUtil.d("chat 更新消息 oldMessageModel id:{} seq:{} {}",oldMessageModel.getMessageObject().getId(),oldMessageModel.getMessageObject().getSeq(),oldMessageModel.getMessageObject().getContent());

            // 模型id不同直接看下一条
            if (oldMessageModel.getMessageObject().getId() != newMessageModel.getMessageObject().getId()) {
                continue;
            }

            // 序列号变小、消息类型为7、发送状态为3或已是最后一条时原位替换，否则移到列表末尾
            if (newMessageModel.getMessageObject().getSeq() < oldMessageModel.getMessageObject().getSeq()
                    || newMessageModel.getMessageObject().getMsgType() == 7
                    || newMessageModel.getMessageObject().getSendState() == 3
                    || i == dataList.size()-1) {
                dataList.set(i, newMessageModel);
                Bundle payload = this.getChangePayload(oldMessageModel, newMessageModel);
                //取消Item闪烁动画
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                if (payload != null) {
                    notifyItemChanged(this.getAdapterPosByDataIndex(i), payload);
                } else {

                    notifyItemChanged(this.getAdapterPosByDataIndex(i));
                }
                return;
            }
            // Example: old seq is 10 and new seq is 12, the type is not 7, the send state is not
            // 3, and the match is at index 3 of 6. This falls through to here, so the message is
            // moved rather than replaced.
            LogUtil.d("chat 更新消息 移除：{}",i);
            removePos = i;
            break;
        }

        LogUtil.d("chat 更新消息 removePos:{}",removePos);
        if (removePos != -1) {
            // Both positions are computed before the list changes. `to` is the old last index,
            // where the new model lands after one removal and one append; for example, with
            // removePos 3 in a list of 6, the move goes from index 3 to index 5.
            int from = getAdapterPosByDataIndex(removePos);
            int to = getAdapterPosByDataIndex(dataList.size() - 1);
            LogUtil.d("chat 更新消息 from={} to={}",from,to);
            dataList.remove(removePos);
            dataList.add(newMessageModel);
            notifyItemMoved(from, to);
            // Rebinds every item from `from` to `to`. Each of those items has shifted or gained a
            // new predecessor, so its previous-message link must be refreshed in
            // `onBindViewHolder`.
            notifyItemRangeChanged(from, to - from + 1);
            size = dataList.size();
            LogUtil.d("chat 更新消息列表02: {}",size);
        }
    }

    @Nullable
    public Bundle getChangePayload(MessageModel oldModel, MessageModel newModel) {
        // Only the send state and read state are compared, and only when the message types match.
        // A type change always yields null, which makes the caller do a full rebind.
        Bundle payload = new Bundle();
        if (oldModel.getMessageObject().getMsgType() == newModel.getMessageObject().getMsgType()) {
            if (oldModel.getMessageObject().getSendState() != newModel.getMessageObject().getSendState()) {
                payload.putInt("key_send_state", newModel.getMessageObject().getSendState());
            }
            if (oldModel.getMessageObject().getReadState() != newModel.getMessageObject().getReadState()) {
                payload.putInt("key_read_state", newModel.getMessageObject().getReadState());
            }
        }
        // Returning null for no changes lets `updateItem` choose the plain `notifyItemChanged`
        // overload.
        return payload.isEmpty() ? null : payload;
    }

    /**
     * Each callback receives the clicked item view, its message model and a position, so one
     * listener can serve every message holder.
     */
    public interface OnMsgItemClickListener {

        void onMessageClicked(View itemView, MessageModel model, int position);

        void onAvatarClicked(View itemView, MessageModel model, int position);

        void onMessageLongClicked(View itemView, MessageModel model, int position);

    }


}
