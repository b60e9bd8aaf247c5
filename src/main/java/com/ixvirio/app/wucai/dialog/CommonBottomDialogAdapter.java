/*
 * Binds each CommonBottomDialog.TextBean to a row view. It applies the bean's text, color, size
 * and weight, and shows the description line only when it has text. Every style setting is set
 * explicitly on each bind, so a recycled row never keeps a previous item's look.
 */
package com.ixvirio.app.wucai.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvirio.app.R;

import java.util.List;

public class CommonBottomDialogAdapter extends BaseQuickAdapter<CommonBottomDialog.TextBean, BaseViewHolder> {


    public CommonBottomDialogAdapter(@Nullable List<CommonBottomDialog.TextBean> data) {
        super(R.layout.item_dialog_common_bottom, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonBottomDialog.TextBean item) {
        TextView tvItem = holder.getView(R.id.tv_item);
        tvItem.setText(item.getText());
        // Color.parseColor throws on an unparseable string and there is no fallback here, so
        // textColor must be a valid color such as #000000; the one-argument TextBean supplies that
        // default.
        tvItem.setTextColor(Color.parseColor(item.getTextColor()));
        // setTextSize(float) takes sp; a size of 0 or less, the default in most TextBean
        // constructors, becomes 18.
        if (item.getTextSize() > 0) {
            tvItem.setTextSize(item.getTextSize());
        } else {
            tvItem.setTextSize(18);
        }
        if (item.isTextBold()) {
            tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        TextView tvItemDesc = holder.getView(R.id.tv_item_desc);
        // An empty or null description hides the second line so the row shrinks to the main text.
        if (!TextUtils.isEmpty(item.getDesc())) {
            tvItemDesc.setVisibility(View.VISIBLE);
            tvItemDesc.setText(item.getDesc());
        } else {
            tvItemDesc.setVisibility(View.GONE);
        }
        // Size and color are applied even when the description is hidden, keeping recycled views
        // consistent; the defaults are 12 sp and #808080.
        if (item.getDescSize() > 0) {
            tvItemDesc.setTextSize(item.getDescSize());
        } else {
            tvItemDesc.setTextSize(12);
        }
        if (!TextUtils.isEmpty(item.getDescColor())) {
            tvItemDesc.setTextColor(Color.parseColor(item.getDescColor()));
        } else {
            tvItemDesc.setTextColor(Color.parseColor("#808080"));
        }

    }
}
