/*
 * Builds one ImageView per ImageInfo entry for a ViewPager. instantiateItem creates the view,
 * starts loading its address, adds it to the container and returns the view itself as the page
 * key. isViewFromObject then matches pages by identity, and destroyItem removes that same view.
 * Taps go through onUriClicked, which by default forwards to onAvatarClick, so a listener may
 * override either one.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.List;

/**
 * A person's pictures, one a page; a tap on a picture tells the listener with its address.
 */
public class AvatarPagerAdapter extends PagerAdapter {
    private final List<ImageInfo> images;
    private final AvatarClickListener listener;

    /**
     * Told which picture was tapped.
     */
    public interface AvatarClickListener {
        default void onAvatarClick(View bigView, Uri uri) {
        }

        /**
         * The adapter calls only this method, so a listener that implements just onAvatarClick
         * still receives every tap through this default.
         */
        default void onUriClicked(View view, Uri uri) {
            onAvatarClick(view, uri);
        }
    }

    public AvatarPagerAdapter(List<ImageInfo> images, AvatarClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing, so the pager can be shown before any
        // pictures arrive.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check: it works because instantiateItem returns the page's view as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The address is captured by the click lambda below, so a tap reports the address this
        // page was loaded with.
        String url = images.get(position).getUrl();
        ImageLoader.with(container.getContext()).url(url).into(imageView);
        imageView.setOnClickListener(v -> {
            // With no listener, taps do nothing.
            if (listener != null) {
                listener.onUriClicked(v, Uri.parse(url));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
