package com.ixvirio.recycleradapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows one kind of list item in the row views named by its {@link BindViewHolder}.
 *
 * @param <T>  the item
 * @param <VH> the row views
 */
public abstract class DisplayItemHelper<T, VH extends AbsViewHolder> {

    public abstract void onBindViewHolder(Context context, VH viewHolder, T data, int realPos,
                                          AbsRegisterRecyclerViewAdapter<VH> adapter, List<Object> payloads);

    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }

    /**
     * The row views of this kind of item, from the class's {@link BindViewHolder}.
     */
    Class<? extends AbsViewHolder> getViewHolderClass() {
        BindViewHolder bind = getClass().getAnnotation(BindViewHolder.class);
        if (bind == null) {
            throw new IllegalStateException(getClass().getName() + " has no @BindViewHolder");
        }
        return bind.viewHolder();
    }
}
