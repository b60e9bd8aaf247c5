/*
 * Binds one family join application row with the applicant's avatar, nickname and count of common
 * friends. Tapping the row opens the applicant's personal page by uid. It implements the quick
 * adapter library's LoadMoreModule so the list can use that library's load-more support.
 */
package com.ixvirio.app.wucai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.repository.entity.family.ApplyListEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.List;

/**
 * 名称：FamilyApplyAdapter
 * 描述：$族申请-adapter
 **/
public class FamilyApplyAdapter extends BaseQuickAdapter<ApplyListEntity.ApplyInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Fields that every convert call overwrites with the views of the row being bound.
     */
    private ConstraintLayout item;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvFriendNum;
    private ImageView ivRefuse;
    private TextView tvAccept;

    public FamilyApplyAdapter(@Nullable List<ApplyListEntity.ApplyInfo> data) {
        super(R.layout.item_family_apply, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ApplyListEntity.ApplyInfo info) {
        item = (ConstraintLayout) helper.getView(R.id.item);
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvName = helper.getView(R.id.tv_name);
        tvFriendNum = helper.getView(R.id.tv_friend_num);
        ivRefuse = helper.getView(R.id.iv_refuse);
        tvAccept = helper.getView(R.id.tv_accept);
        //填入页面data数据
        initData(info);
    }

    private void initData(ApplyListEntity.ApplyInfo data) {
        //设置头像
        GlideApp.with(getContext()).load(data.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);
        tvName.setText(data.getNickname());
        int friend_cnt = data.getFriend_cnt();
        // A zero or negative count hides the common friends line.
        if (friend_cnt <= 0) {
            tvFriendNum.setVisibility(View.GONE);
        } else {
            tvFriendNum.setVisibility(View.VISIBLE);
            // For example, a count of 2 shows "2个共同好友".
            tvFriendNum.setText(friend_cnt + "个共同好友");
        }

        // The listener is attached again on each bind, so it captures this row's uid.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至个人页面
                WCHelper.jumpToPersonalIndex(getContext(), data.getUid());
            }
        });
    }
}
