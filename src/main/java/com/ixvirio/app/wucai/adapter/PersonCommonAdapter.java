/*
 * Shows a person's friends or families as cards with a blurred background, a round avatar, a VIP
 * badge and a name. The type given at construction only changes where a tap leads. TYPE_FRIEND
 * opens the personal page for the item's jump_id, and any other value opens family details for it.
 */
package com.ixvirio.app.wucai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.repository.entity.profile.PersonCommonInfo;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PersonCommonAdapter extends BaseQuickAdapter<PersonCommonInfo.Info, BaseViewHolder> {
    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_FAMILY = 1;
    private int type = 0;

    public PersonCommonAdapter(@Nullable List<PersonCommonInfo.Info> data, int type) {
        super(R.layout.item_person_friend, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonCommonInfo.Info info) {
        ConstraintLayout clItem = helper.getView(R.id.cl_item);
        ShapedImageView ivBg = helper.getView(R.id.iv_bg);
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        TextView tvName = helper.getView(R.id.tv_name);

        ivVip.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);

        // The background uses the same image as the avatar, or the default avatar when the URL is
        // empty. It is center-cropped and passed through BlurTransformation with radius 3 and
        // sampling 90.
        if (TextUtils.isEmpty(info.getAvatar())) {
            GlideApp.with(getContext()).load(R.drawable.ic_avatar_default).centerCrop()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .into(ivBg);
        } else {
            GlideApp.with(getContext()).load(info.getAvatar()).centerCrop()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .into(ivBg);
        }
        // The avatar is loaded even when the URL is empty; the error drawable then supplies the
        // default avatar, as it does for a failed load.
        GlideApp.with(getContext()).load(info.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);

        tvName.setText(info.getNickname());

        clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both branches jump_id is narrowed with intValue before it is passed on.
                if (type == TYPE_FRIEND){
                    WCHelper.jumpToPersonalIndex(getContext(), info.getJump_id().intValue());
                }else {
                    WCHelper.gotoFamilyDetails(info.getJump_id().intValue());
                }
            }
        });
    }
}
