/*
 * Binds family search results, showing avatar, name, member count, level icon with prestige text,
 * and the number of shared friends. convert looks up the row's views, attaches a click listener
 * that opens family details by gid, then fills the data. Recycled rows are reset in each
 * else-branch, so nothing from a previous family remains visible.
 */
package com.ixvirio.app.wucai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.repository.entity.family.FamilySearchEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.List;

public class FamilySearchAdapter extends BaseQuickAdapter<FamilySearchEntity.SearchEntity, BaseViewHolder> {

    /**
     * These fields hold only the views of the row bound last. The click listener captures the
     * entity itself, not these fields.
     */
    private View item;
    private CircleImageView ivFamily;
    private ImageView iv_level;
    private TextView tvFamilyName;
    private TextView tvFamilyNum;
    private TextView tvPrestige;
    private TextView tvCommonFriendNum;

    public FamilySearchAdapter(@Nullable List<FamilySearchEntity.SearchEntity> data) {
        super(R.layout.item_family_search, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FamilySearchEntity.SearchEntity entity) {
        item = helper.getView(R.id.item);
        ivFamily = helper.getView(R.id.iv_family);
        iv_level = helper.getView(R.id.iv_level);
        tvFamilyName = helper.getView(R.id.tv_family_name);
        tvFamilyNum = helper.getView(R.id.tv_family_num);
        tvPrestige = helper.getView(R.id.tv_prestige);
        tvCommonFriendNum = helper.getView(R.id.tv_common_friend_num);
        bindListener(entity);
        initData(entity);
    }

    private void initData(FamilySearchEntity.SearchEntity entity) {
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            // An empty avatar skips loading and shows the default image. The error drawable is used only when a non-empty URL
            // fails to load.
            GlideApp.with(getContext()).load(entity.getAvatar()).error(R.drawable.ic_default_avatar_family).into(ivFamily);
        } else {
            // Clearing cancels any pending Glide load into this recycled view, so a late image
            // cannot replace the default.
            GlideApp.with(getContext()).clear(ivFamily);
            ivFamily.setImageResource(R.drawable.ic_default_avatar_family);
        }
        tvFamilyName.setText(entity.getName());
        // The member count is followed by the unit character, so 12 becomes "12人".
        tvFamilyNum.setText(entity.getMember_cnt() + "人");
        // Gson serializes a missing level entity as the text "null", so this log line never fails.
        LogUtil.d("LevelEntity：{}", AppTools.getGson().toJson(entity.getLevelEntity()));
        // When the level entity is present, its icon and score description are shown. Otherwise
        // both are cleared so the previous family's level does not linger.
        if (entity.getLevelEntity() != null) {
            GlideApp.with(getContext()).load(entity.getLevelEntity().getLevelIcon()).into(iv_level);
            tvPrestige.setText(entity.getLevelEntity().getScoreDesc());
        } else {
            GlideApp.with(getContext()).clear(iv_level);
            iv_level.setImageDrawable(null);
            tvPrestige.setText("");
        }
        // A count of zero or less hides the label. For example, 3 shows "同族好友：3".
        int commenCount = entity.getFriend_cnt();
        if (commenCount <= 0)
            tvCommonFriendNum.setVisibility(View.GONE);
        else {
            tvCommonFriendNum.setVisibility(View.VISIBLE);
            tvCommonFriendNum.setText("同族好友：" + commenCount);
        }
    }

    /**
     * The listener is replaced on every bind and captures this row's entity, so a tap always uses
     * the gid of the family currently shown.
     */
    private void bindListener(FamilySearchEntity.SearchEntity data) {
        item.setOnClickListener(v -> {
            showDetailsDialog(data.getGid());
        });
    }

    /**
     * Navigation is delegated entirely to WCHelper.gotoFamilyDetails with the given gid.
     */
    private void showDetailsDialog(int gid) {
        WCHelper.gotoFamilyDetails(gid);
    }
}
