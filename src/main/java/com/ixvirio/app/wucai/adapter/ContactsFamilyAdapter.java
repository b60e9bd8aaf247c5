/*
 * Binds one row of the contacts family list: avatar, name, member count, level icon and prestige
 * text, and the count of friends in the same family. Creators and admins also get a pending-apply
 * badge and button, and only creators get the invite button. convert first stores the row's views
 * in fields, then attaches listeners that capture this row's family object, then fills in the
 * data. Clicks open the family details, the family dynamic screen, an invite popup or an
 * apply-handling popup.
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
import com.lxj.xpopup.XPopup;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.dialog.FamilyApplyDealDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyInviteDialog;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyInviteEntity;
import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.widget.RedTextView;

import java.util.List;

/**
 * 名称：ContactsFamilyAdapter
 * 描述：$通讯录-家族页-adapter
 **/
public class ContactsFamilyAdapter extends BaseQuickAdapter<ContactFamilyEntity.Family, BaseViewHolder> {
    /**
     * Shared view fields that every convert call overwrites. They point at the row being bound
     * only while that call runs.
     */
    private View item;
    private CircleImageView ivFamily;
    private ImageView iv_level;
    private TextView tvFamilyName;
    private TextView tvFamilyNum;
    private TextView tvPrestige;
    private TextView tvCommonFriendNum;
    private TextView tvDynamic;
    private TextView tvInvite;
    private TextView tvApply;
    private RedTextView redTvApplyNum;

    public ContactsFamilyAdapter(@Nullable List<ContactFamilyEntity.Family> data) {
        super(R.layout.item_contacts_family, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactFamilyEntity.Family family) {
        item = helper.getView(R.id.item);
        ivFamily = helper.getView(R.id.iv_family);
        iv_level = helper.getView(R.id.iv_level);
        tvFamilyName = helper.getView(R.id.tv_family_name);
        tvFamilyNum = helper.getView(R.id.tv_family_num);
        tvPrestige = helper.getView(R.id.tv_prestige);
        tvCommonFriendNum = helper.getView(R.id.tv_common_friend_num);
        tvDynamic = helper.getView(R.id.tv_dynamic);
        tvInvite = helper.getView(R.id.tv_invite);
        tvApply = helper.getView(R.id.tv_apply);
        redTvApplyNum = helper.getView(R.id.redTvApplyNum);
        //监听事件
        bindListener(family);
        //页面data数据赋值
        initData(family);
    }

    private void initData(ContactFamilyEntity.Family data) {
        //设置头像
        if (!TextUtils.isEmpty(data.getAvatar())) {
            // The avatar loads only when its URL is non-empty. Otherwise ivFamily shows the
            // default family avatar.
            GlideApp.with(getContext()).load(data.getAvatar()).error(R.drawable.ic_default_avatar_family).into(ivFamily);
        } else {
            // Clearing cancels any pending load on a recycled view before the default avatar is
            // set.
            GlideApp.with(getContext()).clear(ivFamily);
            ivFamily.setImageResource(R.drawable.ic_default_avatar_family);
        }
        tvFamilyName.setText(data.getName());
        // Shows the member count followed by "人", for example "12人".
        tvFamilyNum.setText(data.getMember_cnt() + "人");
        LogUtil.d("LevelEntity：{}", AppTools.getGson().toJson(data.getLevelEntity()));
        // The level icon and score text are set only when a level entity exists. Otherwise the
        // views are cleared.
        if (data.getLevelEntity() != null) {
            GlideApp.with(getContext()).load(data.getLevelEntity().getLevelIcon()).into(iv_level);
            tvPrestige.setText(data.getLevelEntity().getScoreDesc());
        } else {
            GlideApp.with(getContext()).clear(iv_level);
            iv_level.setImageDrawable(null);
            tvPrestige.setText("");
        }
        int friend_cnt = data.getFriend_cnt();
        // A zero or negative count hides the friends line.
        if (friend_cnt <= 0) {
            tvCommonFriendNum.setVisibility(View.GONE);
        } else {
            tvCommonFriendNum.setVisibility(View.VISIBLE);
            tvCommonFriendNum.setText("同族好友：" + friend_cnt);
        }
        int identity = data.getIdentity();
        // Only the creator identity shows the invite button.
        tvInvite.setVisibility(identity == WCConstant.FAMILY_IDENTITY_TYPE_CREATE ? View.VISIBLE : View.GONE);
        // Admins get the apply badge handling too. Every other identity hides both the badge and
        // the apply button.
        if (identity == WCConstant.FAMILY_IDENTITY_TYPE_CREATE || identity == WCConstant.FAMILY_IDENTITY_TYPE_ADMIN) {
            dealRedNumber(data);
        } else {
            redTvApplyNum.setVisibility(View.GONE);
            tvApply.setVisibility(View.GONE);
        }
    }

    /**
     * 监听事件绑定
     *
     * @param data
     */
    private void bindListener(ContactFamilyEntity.Family data) {
        // Listeners are attached again on every bind and capture this row's data, so a recycled
        // row acts on its new family.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至族详情
                showDetailsDialog(data.getGid());
            }
        });

        tvDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至族动态
                Router.Wucai.createFamilyDynamicActivityStation()
                        .setFamilyId(data.getGid())
                        .setOwnerIdentity(data.getIdentity())
                        .start(getContext());
            }
        });
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //族编号，邀请链接、主题、状态、描述
                FamilyInviteEntity familyInviteEntity = new FamilyInviteEntity(data.getGid(), data.getInvite_url(), data.getInvite_title(), data.getInvite_status(), data.getInvite_desc());
                // The popup is built on the current activity, while the apply popup below uses the
                // adapter's context.
                new XPopup.Builder(AppUtils.currentActivity())
                        .hasStatusBarShadow(false)
                        .asCustom(new FamilyInviteDialog(AppUtils.currentActivity(), familyInviteEntity))
                        .show();
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示同意加入弹窗
                FamilyApplyDealDialog dialog = new FamilyApplyDealDialog(getContext(), data.getGid(), data.getApply_cnt());
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .asCustom(dialog)
                        .show();
            }
        });
    }

    /**
     * 跳转至族详情
     *
     * @param gid 族id
     */
    private void showDetailsDialog(int gid) {
        WCHelper.gotoFamilyDetails(gid);
    }


    /**
     * 处理红点
     */
    private void dealRedNumber(ContactFamilyEntity.Family data) {
        // The apply button and the badge are shown or hidden together. A count of 3 shows both,
        // with the badge reading 3, and 0 hides both.
        int applyCnt = data.getApply_cnt();
        if (applyCnt > 0) {
            tvApply.setVisibility(View.VISIBLE);
            redTvApplyNum.setVisibility(View.VISIBLE);
            redTvApplyNum.setNumber(applyCnt);
        } else {
            tvApply.setVisibility(View.GONE);
            redTvApplyNum.setVisibility(View.GONE);
        }
    }
}
