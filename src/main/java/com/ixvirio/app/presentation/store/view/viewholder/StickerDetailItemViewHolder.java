/*
 * Shows a single sticker image from a StickerDetailModel and requests it with "?format/png"
 * appended to the image URL.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerDetailModel;
import com.ixvirio.app.utils.imageloader.ImageLoader;

public class StickerDetailItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    public StickerDetailItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(StickerDetailModel model) {
        // A null model leaves the image untouched, but a null URL is still concatenated and
        // produces "null?format/png".
        if (model != null) {
            ImageLoader.displayImage(mIvIcon, model.getImageUrl() + "?format/png");
        }
    }
}
