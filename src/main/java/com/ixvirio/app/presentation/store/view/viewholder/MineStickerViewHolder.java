/*
 * Shows one sticker in the user's own sticker list and switches each row between a remove button
 * and a move handle according to the model's editing flag. render fills the views and stores the
 * model on the remove button's tag. OnClick later reads that tag and passes the model to the
 * registered OnRemoveClickListener. The ItemSelectionCallback methods show the shade view while
 * the row is selected and hide it when the selection is cleared.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.ui.component.view.recyclerview.helper.ItemSelectionCallback;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.utils.log.Logger;

public class MineStickerViewHolder extends RecyclerView.ViewHolder implements ItemSelectionCallback {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.btn_remove)
    Button mBtnRemove;
    @BindView(R.id.iv_move)
    ImageView mIvMove;
    @BindView(R.id.v_shade)
    View mVShade;

    private OnRemoveClickListener listener;

    public MineStickerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null model changes nothing, so every view and the button tag keep what the previous bind
     * set.
     */
    public void render(StickerModel model) {
        if (model != null) {
            ImageLoader.displayImage(mIvIcon, model.getPackUrl(), (Object) null);
            mTvName.setText(model.getName());
            // OnClick reads this tag to learn which sticker to remove, so a recycled row must have
            // it set on every bind.
            mBtnRemove.setTag(model);
            Logger.log("MineStickerViewHolder render isMoveMode = {}", model.getEditing());
            // In editing mode the row is moved rather than removed, so the move handle replaces
            // the remove button; outside editing mode the reverse holds.
            if (model.getEditing()) {
                mIvMove.setVisibility(View.VISIBLE);
                mBtnRemove.setVisibility(View.GONE);
            } else {
                mIvMove.setVisibility(View.GONE);
                mBtnRemove.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemSelected() {
        Logger.log("onItemSelected");
        mVShade.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClear() {
        Logger.log("onItemClear");
        mVShade.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_remove)
    public void OnClick(View v) {
        // Nothing happens until setListener has been called, or when render has not yet tagged the
        // button with a StickerModel.
        if (listener != null && v != null && v.getTag() != null && v.getTag() instanceof StickerModel) {
            StickerModel model = (StickerModel) v.getTag();
            listener.onRemoveClick(model);
        }
    }

    public void setListener(OnRemoveClickListener listener) {
        this.listener = listener;
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(StickerModel model);
    }
}
