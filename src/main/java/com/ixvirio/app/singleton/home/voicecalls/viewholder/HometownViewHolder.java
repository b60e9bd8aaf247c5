/*
 * Shows one hometown option as a row with a label and an arrow icon. bind stores the hometown
 * shown in the row and sets its style. A selected row gets a bold label and the selector icon. An
 * unselected row gets a normal label with either the "more cities" arrow or a transparent image.
 * The click handler is set once in the constructor and reports whatever hometown was bound last.
 */
package com.ixvirio.app.singleton.home.voicecalls.viewholder;

import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.voicecalls.adapter.HometownAdapter;
import com.ixvirio.app.utils.log.LogUtil;

public class HometownViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_label_add) TextView mTvLabel;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;

    /**
     * Can be null; clicks are then only logged.
     */
    final HometownAdapter.HometownSelectListener mListener;
    /**
     * Rewritten on every bind, so a recycled row reports its current hometown, not the one it was
     * created with.
     */
    String mHometown;


    public HometownViewHolder(View v, final HometownAdapter.HometownSelectListener listener) {
        super(v);

        ButterKnife.bind(this, v);
        this.mListener = listener;

        // The whole row is clickable, not only the label or arrow.
        v.setOnClickListener(view -> {
            LogUtil.info("select hometown:{}", new Object[]{mHometown});
            if (mListener != null) {
                mListener.onSelect(mHometown);
            }
        });
    }

    /**
     * isSelected takes precedence, so showMore only matters for unselected rows.
     */
    public void bind(String hometown, boolean showMore, boolean isSelected) {
        mHometown = hometown;
        mTvLabel.setText(hometown);

        if (isSelected) {
            // Typeface null with a style keeps the default family and changes only its weight.
            mTvLabel.setTypeface(null, Typeface.BOLD);
            mIvArrow.setImageResource(R.drawable.icon_selector);
        } else {
            mTvLabel.setTypeface(null, Typeface.NORMAL);

            if (showMore) {
                mIvArrow.setImageResource(R.drawable.btn_more_city);
            } else {
                mIvArrow.setImageResource(R.drawable.transparent);
            }
        }
    }
}
