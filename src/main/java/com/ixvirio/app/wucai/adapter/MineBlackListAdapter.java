/*
 * Binds each blocked user in a load-more list to a row with an avatar and a nickname.
 * BaseQuickAdapter holds the list, and the constructor also keeps the context for Glide and a
 * reference to the same list.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.profile.BlockListEntity;

import java.util.List;

public class MineBlackListAdapter extends BaseQuickAdapter<BlockListEntity.UserInfo, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private List<BlockListEntity.UserInfo> dataList;

    public MineBlackListAdapter(Context context, @Nullable List<BlockListEntity.UserInfo> data) {
        super(R.layout.item_mine_black_list, data);
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlockListEntity.UserInfo item) {
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);

        // A null or empty avatar URL shows the default avatar without a Glide request. A failed
        // load falls back to the same drawable.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideApp.with(mContext).load(item.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }

        tvNickname.setText(item.getNickname());
    }
}
