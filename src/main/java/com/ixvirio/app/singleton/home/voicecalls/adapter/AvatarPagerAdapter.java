package com.ixvirio.app.singleton.home.voicecalls.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.ui.component.view.zoomable.photosui.TransImageModel;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of the person in a call, one a page; a tap on one opens them all in the browser.
 */
public class AvatarPagerAdapter extends PagerAdapter {
    private ArrayList<TransImageModel> images;
    private final SparseArray<SimpleDraweeView> imageViews = new SparseArray<>();
    private OnItemClickListener listener;

    /**
     * Told which picture was tapped, with all of them.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<TransImageModel> images, int position);
    }

    public AvatarPagerAdapter(ArrayList<TransImageModel> images) {
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(ArrayList<TransImageModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * The page's picture view, or null while the page is not built.
     */
    public SimpleDraweeView getImageView(int position) {
        return imageViews.get(position);
    }

    /**
     * Loads the built pages' pictures again, as after the network comes back.
     */
    public void reload() {
        for (int i = 0; i < imageViews.size(); i++) {
            load(imageViews.valueAt(i), imageViews.keyAt(i));
        }
    }

    private void load(SimpleDraweeView view, int position) {
        ImageLoader.with(view.getContext()).load(images.get(position).getUri()).into(view);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        load(view, position);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(images, position);
            }
        });
        container.addView(view);
        imageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        imageViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
