/*
 * Binds friend rows with avatar and nickname, with load-more support. Each row has two tap
 * targets: the chat button opens the friend's garden through WCHelper, and the rest of the row
 * opens their personal index page. Both use the friend's uid.
 */
package com.ixvirio.app.wucai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<FriendListEntity.FriendInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * These fields are overwritten per bind and refer only to the last bound row's views.
     */
    private View item;
    private ShapedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvChat;

    public FriendAdapter(@Nullable List<FriendListEntity.FriendInfo> data) {
        super(R.layout.item_friend_friend, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendListEntity.FriendInfo entity) {
        item = helper.getView(R.id.item);
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvNickname = helper.getView(R.id.tv_nickname);
        tvChat = helper.getView(R.id.tv_chat);
        bindListener(entity);
        initData(entity);
    }

    private void initData(FriendListEntity.FriendInfo data) {
        // Only a non-empty URL is loaded, falling back to the default avatar on error. An empty
        // URL shows the default directly.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            GlideApp.with(getContext()).load(data.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        tvNickname.setText(data.getNickname());
    }

    /**
     * Both listeners are replaced on every bind and capture this row's data, so recycled rows
     * never act on an earlier friend's uid.
     */
    private void bindListener(FriendListEntity.FriendInfo data) {
        tvChat.setOnClickListener(v -> {
            WCHelper.gotoPersonGarden(data.getUid());
        });
        item.setOnClickListener(v -> {
            // The activity passed is whatever AppUtils.currentActivity returns at tap time, not
            // the adapter's context.
            WCHelper.jumpToPersonalIndex(AppUtils.currentActivity(), data.getUid());
        });
    }
}
