/*
 * Binds a load-more list of emoji reactions. Each row shows the reacting user's photo and an emoji
 * icon looked up from its id through TrendsHelper.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import java.util.List;

public class TopicEmojiListAdapter extends BaseQuickAdapter<TopicEmojiListEntity.EmojiList, BaseViewHolder>
        implements LoadMoreModule{

    /**
     * Context used for every Glide request this adapter makes.
     */
    private Context mContext;

    private List<TopicEmojiListEntity.EmojiList> dataList;


    public TopicEmojiListAdapter(Context context, @Nullable List<TopicEmojiListEntity.EmojiList> data) {
        super(R.layout.item_topic_emoji_list, data);
        mContext = context;
        dataList=data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicEmojiListEntity.EmojiList data) {
        ShapedImageView ivHead = holder.getView(R.id.iv_avatar);
        ImageView ivEmoji = holder.getView(R.id.iv_emoji);

        // The photo is requested on every bind with no placeholder or error drawable. A new Glide
        // request into the same view replaces the request left from the row's previous item.
        GlideApp.with(mContext).load(data.getPhoto()).into(ivHead);

        // The emoji icon is loaded only when the id maps to a non-empty URL. Otherwise the image
        // view is cleared on this bind.
        String emojiUrl = TrendsHelper.getEmojiIconByEmojiId(data.getEmoji_id());
        if (!TextUtils.isEmpty(emojiUrl))
            GlideApp.with(mContext).load(emojiUrl).into(ivEmoji);
        else {
            GlideApp.with(mContext).clear(ivEmoji);
            ivEmoji.setImageDrawable(null);
        }
    }


}
