package com.ixvirio.app.singleton.home.voicecalls.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Animates the rows of the card barrage; a row that only folds (a payload change) keeps its holder,
 * so the row plays its own animation.
 */
public class BarrageItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
