/*
 * Abstract gift row that binds the gift icon, name, count and content group after the base
 * listeners are attached. The assignment to a ViewGroup field means the content view must be a
 * ViewGroup in every subclass layout.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.R;

public abstract class GiftViewHolder extends BaseViewHolder {
    public ImageView mGiftIcon;
    public TextView mGiftName;
    public TextView mGiftCount;
    public ViewGroup mContent;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mGiftIcon = view.findViewById(R.id.gift_icon);
        mGiftName = view.findViewById(R.id.gift_name);
        mGiftCount = view.findViewById(R.id.gift_count);
        mContent = view.findViewById(R.id.content);
    }
}
