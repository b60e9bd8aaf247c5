/*
 * Renders one sticker pack entry in the store list and reports taps on the whole row. onItemClick
 * is the bind step: it stores the model, fills the icon and name, chooses between a status label
 * and a "new" layout, and drives the red-hint badge through applyRemindState. The root click
 * handler passes the last stored model to the OnStickerItemClickListener.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.remind.model.RedHintModel;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.widget.remindButton.RemindButton;

public class StickerItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.store_sticker_new_layout)
    LinearLayout mLlNew;
    @BindView(R.id.rb_red_hint)
    RemindButton mRbRedHint;
    /**
     * The last model given to onItemClick, which may be null; a root click forwards it unchanged.
     */
    private StickerModel model;
    private OnStickerItemClickListener listener;

    public StickerItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onItemClick(StickerModel model) {
        this.model = model;
        if (model != null) {
            ImageLoader.displayImage(mIvIcon, model.getPackUrl(), true);
            mTvName.setText(model.getName());
            // When the sticker is not owned, the status label shows the store_already_download
            // text if the sticker is selected, or an empty label with an arrow background if it is
            // not. When the sticker is owned, the label is hidden and the new layout is shown
            // instead.
            if (!model.getOwned()) {
                mTvState.setVisibility(View.VISIBLE);
                mLlNew.setVisibility(View.GONE);
                if (model.getSelected()) {
                    mTvState.setText(mTvState.getContext().getResources().getString(R.string.store_already_download));
                    mTvState.setBackgroundDrawable(null);
                } else {
                    mTvState.setText("");
                    mTvState.setBackgroundResource(R.drawable.store_item_arrow);
                }
            } else {
                mTvState.setVisibility(View.GONE);
                mLlNew.setVisibility(View.VISIBLE);
            }
            RedHintModel redHintModel = model.getCategory();
            if (redHintModel != null) {
                applyRemindState(mRbRedHint, redHintModel.getType(), redHintModel.getData(), redHintModel.isShow());
            } else {
                mRbRedHint.makeInvisible();
            }
        }
    }

    /**
     * Returns true whenever isShow is true, even if nothing was shown, as with state 1 and empty
     * data or an unlisted state such as 3. Returns false when the button is null or the hint is
     * hidden. In state 2, empty data falls back to a dot. In state 1, data "5" calls showCount(5),
     * and non-numeric data makes parseInt throw NumberFormatException.
     */
    public boolean applyRemindState(RemindButton remindButton, int state, String data, Boolean isShow) {

        if (remindButton == null) {
            return false;
        }

        if (isShow) {
            if (state == 2) {    //文字
                if ((data != null) && (data.length() > 0)) {
                    remindButton.showText(data);
                } else {
                    remindButton.showDot();
                }
            } else if (state == 1) {    //数字
                if ((data != null) && (data.length() > 0)) {
                    remindButton.showCount(Integer.parseInt(data));
                }
            } else if (state == 0) {    //小红点
                remindButton.showDot();
            }
            return true;
        } else {
            remindButton.makeInvisible();
        }

        return false;
    }

    @OnClick(R.id.rl_root)
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(model);
        }
    }

    public void setListener(OnStickerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnStickerItemClickListener {
        void onItemClick(StickerModel model);
    }
}
