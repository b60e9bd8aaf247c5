/*
 * RecyclerView adapter for a row of emoji tabs. Each tab shows a user photo and an emoji icon
 * looked up from its emoji id. An entry with neither a positive uid nor a positive emoji id is
 * drawn as an invisible, unclickable slot. Clicks go to the registered OnCenterClickListener with
 * the entry and its bind-time position. A partial rebind with payloads changes nothing.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import java.util.List;

/**
 * 名称：CenterEmojiAdapter
 * 描述：$表情适配器
 **/
public class CenterEmojiAdapter extends RecyclerView.Adapter<CenterEmojiAdapter.CenterHolder> {

    private Context context;
    private LayoutInflater inflater;
    private int spaceSE;
    private List<TopicEmojiListEntity.EmojiList> list;
    private OnCenterClickListener onCenterClickListener;

    public CenterEmojiAdapter(Context context, List<TopicEmojiListEntity.EmojiList> emojiIdList) {
        this.list = emojiIdList;
        this.context = context;
        // Half the real screen width minus 25dp. For example, a 1080px-wide screen at density 3
        // gives 540 - 75 = 465px.
        spaceSE = DisplayHelper.getRealScreenSize(context)[0]/2 - SizeUtils.dp2px(25f);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public CenterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CenterHolder(inflater.inflate(R.layout.view_emoji_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CenterHolder holder, int i) {
        // The click listener reports the position as captured at bind time.
        final int position = i;
        //判定类型
        if (list==null||list.get(position)==null) return;
        final TopicEmojiListEntity.EmojiList bean = list.get(position);
        // Uses INVISIBLE rather than GONE so the slot keeps its size. The click listener is
        // removed so a recycled holder does not keep a click from an earlier item.
        if(bean.getUid()<=0&&bean.getEmoji_id()<=0){
            holder.tab_iv_photo.setVisibility(View.INVISIBLE);
            holder.tab_iv_emoji.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.tab_iv_photo.setVisibility(View.VISIBLE);
        holder.tab_iv_emoji.setVisibility(View.VISIBLE);
        GlideApp.with(context)
                .load(list.get(position).getPhoto())
                .into(holder.tab_iv_photo);
        // An empty URL clears the emoji view instead, so a recycled holder does not show the
        // previous item's icon.
        String iconUrl = TrendsHelper.getEmojiIconByEmojiId(list.get(position).getEmoji_id());
        if(!TextUtils.isEmpty(iconUrl))
            GlideApp.with(AppUtils.currentActivity())
                    .load(iconUrl)
                    .into(holder.tab_iv_emoji);
        else
            GlideApp.with(context).clear(holder.tab_iv_emoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCenterClickListener != null) {
                    onCenterClickListener.onClick(bean, position);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull CenterHolder holder, int position, @NonNull List<Object> payloads) {
        // When payloads are present the views are left as they are; only a full bind updates them.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    public interface OnCenterClickListener {
        void onClick(TopicEmojiListEntity.EmojiList emiji_id, int position);
    }

    public void setOnCenterClickListener(OnCenterClickListener onCenterClickListener) {
        this.onCenterClickListener = onCenterClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    final class CenterHolder extends RecyclerView.ViewHolder {

        private View empty_left;
        private View empty_right;
        private ImageView tab_iv_photo;
        private ImageView tab_iv_emoji;

        public CenterHolder(View itemView) {
            super(itemView);
            tab_iv_photo = itemView.findViewById(R.id.tab_iv_photo);
            tab_iv_emoji = itemView.findViewById(R.id.tab_iv_emoji);
            empty_left = itemView.findViewById(R.id.empty_left);
            empty_right = itemView.findViewById(R.id.empty_right);
        }
    }
}
