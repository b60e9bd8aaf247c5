/*
 * Binds a sectioned list of family members with load-more support. Header entries use the title
 * layout and member entries use the row layout. convertHeader sets each header's padding from
 * hasTwoHead and the entry type, and writes a label with the entry count. convert fills a member
 * row with an avatar, nickname and title, and shows the admin icon according to ownerIdentity.
 * Both flags are read during binding, so set them before rows bind, or rebind after changing them.
 */
package com.ixvirio.app.wucai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.utils.WCConstant;

import java.util.List;

public class FamilyDetailsAdapter extends BaseSectionQuickAdapter<FamilyMemberListEntity.FriendInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * These view fields are overwritten on every convert call, so they only ever point at the most
     * recently bound row.
     */
    private ConstraintLayout item;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvJob;
    private ImageView ivAdmin;

    /**
     * Left at its default of 0, ownerIdentity hides the admin icon on every row.
     */
    private int ownerIdentity;
    private boolean hasTwoHead;

    public FamilyDetailsAdapter(@Nullable List<FamilyMemberListEntity.FriendInfo> itemList) {
        // The layout passed to the superclass is used for section headers, and setNormalLayout
        // sets the layout for member rows.
        super(R.layout.item_family_details_title, itemList);
        setNormalLayout(R.layout.item_family_details);
    }

    public void setOwnerIdentity(int ownerIdentity) {
        this.ownerIdentity = ownerIdentity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FamilyMemberListEntity.FriendInfo entity) {
        item = helper.getView(R.id.item);
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvName = helper.getView(R.id.tv_name);
        tvJob = helper.getView(R.id.tv_job);
        ivAdmin = helper.getView(R.id.iv_admin);
        // An empty avatar shows the default image directly. The error drawable only applies when a
        // non-empty URL fails to load.
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            GlideApp.with(getContext()).load(entity.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);
        }else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        tvName.setText(entity.getNickname());
        int identity = entity.getIdentity();
        tvJob.setText(entity.getTitle());
        // A positive ownerIdentity shows the admin icon on every member except the one whose
        // identity equals FAMILY_IDENTITY_TYPE_CREATE. Zero or negative hides it everywhere. Every
        // branch sets the visibility, so a recycled row never keeps a stale icon.
        if (ownerIdentity > 0) {
            ivAdmin.setVisibility(View.VISIBLE);
            if (identity == WCConstant.FAMILY_IDENTITY_TYPE_CREATE) {
                ivAdmin.setVisibility(View.GONE);
            }
        } else {
            ivAdmin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder helper, @NonNull FamilyMemberListEntity.FriendInfo entity) {
        TextView tvTitle = helper.getView(R.id.tv_details_title);
        // With a single header, or for the type-0 header, only 7dp of bottom padding is used. When
        // two headers exist, the other header also gets 7dp on top.
        if (hasTwoHead && entity.getType() == 0) {
            tvTitle.setPadding(0, 0, 0, SizeUtils.dp2px(7));
        } else if (!hasTwoHead) {
            tvTitle.setPadding(0, 0, 0, SizeUtils.dp2px(7));
        } else {
            tvTitle.setPadding(0, SizeUtils.dp2px(7), 0, SizeUtils.dp2px(7));
        }

        int count = entity.getCount();
        // Type 0 gets the first label and any other type gets the second. For example, type 1 with
        // count 5 shows "家族成员 (5)".
        if (entity.getType() == 0) {
            tvTitle.setText("同族好友 (" + count + ")");
        } else {
            tvTitle.setText("家族成员 (" + count + ")");
        }
    }

    public void setHasTwoHead(boolean hasTwoHead) {
        this.hasTwoHead = hasTwoHead;
    }
}
