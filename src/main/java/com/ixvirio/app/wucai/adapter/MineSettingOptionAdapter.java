/*
 * Binds each settings option to a row that shows its title and an icon loaded by Glide from the
 * option's URL. The constructor keeps the context that Glide uses.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.profile.MineSettingOptionEntity;

import java.util.List;

public class MineSettingOptionAdapter extends BaseQuickAdapter<MineSettingOptionEntity.Option, BaseViewHolder> {
    private Context mContext;
    private List<MineSettingOptionEntity.Option> dataList;

    public MineSettingOptionAdapter(Context context, @Nullable List<MineSettingOptionEntity.Option> data) {
        super(R.layout.item_mine_setting_option_list, data);
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineSettingOptionEntity.Option option) {
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);

        // The icon URL goes to Glide as is, with no placeholder or error drawable set here.
        GlideApp.with(mContext).load(option.getIcon_url()).into(ivIcon);

        tvTitle.setText(option.getTitle());
    }
}
