/*
 * Builds and tracks the pages of the image browser for a ViewPager. For each page, instantiateItem
 * makes a holder of the given class by reflection and binds its image. It hands the zoomable view
 * the shared transition callback and the thumbnail config for that position, and makes a tap run
 * the closing transition; the page at openPosition also runs the opening one. Holders are kept by
 * position while they are attached, so getViewHolder gives null for pages not yet built or already
 * destroyed. The listener and callback are read as each page is built, so pages built before a
 * setter call keep the earlier values.
 */
package com.ixvirio.app.ui.component.view.zoomable.photosui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import com.ixvirio.app.ui.component.view.zoomable.ZoomableDraweeView;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransMode;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransStateCallback;
import com.ixvirio.app.ui.component.view.zoomable.transition.TransStateListener;
import com.ixvirio.app.ui.component.view.zoomable.transition.ViewTransConfigProvider;
import java.util.List;

/**
 * The pages of the image browser. The first page shown opens from its thumbnail; a tap on a page
 * closes the browser back to its thumbnail.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<TransImageModel> images;
    private final ViewTransConfigProvider configProvider;
    private final Class<? extends ImageViewHolder> holderClass;
    private final SparseArray<ImageViewHolder> holders = new SparseArray<>();
    /**
     * Position whose page opens from its thumbnail. It is reset to -1 once that page is built, so
     * the opening runs once even if the pager rebuilds the page.
     */
    private int openPosition;
    private TransStateListener transStateListener;
    private TransStateCallback transStateCallback;

    public ImagePagerAdapter(List<TransImageModel> images, ViewTransConfigProvider configProvider,
                             int openPosition, Class<? extends ImageViewHolder> holderClass) {
        this.images = images;
        this.configProvider = configProvider;
        this.openPosition = openPosition;
        this.holderClass = holderClass;
    }

    public void setTransStateListener(TransStateListener listener) {
        this.transStateListener = listener;
    }

    public void setTransStateCallback(TransStateCallback callback) {
        this.transStateCallback = callback;
    }

    @Nullable
    public ImageViewHolder getViewHolder(int position) {
        return holders.get(position);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageViewHolder holder;
        try {
            // getConstructor finds only a public constructor that takes a single ViewGroup.
            // Without one the page cannot be built, and the error names the class.
            holder = holderClass.getConstructor(ViewGroup.class).newInstance(container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass + " needs a constructor taking the pager", e);
        }
        holders.put(position, holder);
        holder.bind(images.get(position));
        ZoomableDraweeView view = holder.getTransView();
        view.setTransStateCallback(transStateCallback);
        view.setTransConfig(configProvider == null ? null : configProvider.getTransConfig(position, images.get(position)));
        view.setOnClickListener(v -> view.startTransition(TransMode.MODE_OUT));
        container.addView(holder.itemView);
        if (transStateListener != null) {
            transStateListener.onImageLoaded(view);
        }
        if (position == openPosition) {
            openPosition = -1;
            // Posted so the opening starts on a later turn of the main thread, after the page has
            // been added to the container.
            view.post(() -> view.startTransition(TransMode.MODE_IN));
        }
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        holders.remove(position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
