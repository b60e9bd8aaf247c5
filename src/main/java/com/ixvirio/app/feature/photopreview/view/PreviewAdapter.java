package com.ixvirio.app.feature.photopreview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvirio.app.feature.photopreview.R;
import com.ixvirio.app.feature.photopreview.model.PreviewData;
import com.ixvirio.app.feature.photopreview.view.impl.PreviewItemView;

import java.util.List;

/**
 * One page per picture: a {@link PreviewItemView} drawn from the given item layout, with its picture
 * view and spinner, shows the picture. A tap on a page shows or hides the screen's bars.
 */
public class PreviewAdapter extends PagerAdapter {

    private final Context context;
    private final List<PreviewData> photos;
    private final int itemLayout;
    private OnPhotoSelectedListener listener;
    private int currentPosition;

    /**
     * What the preview screen is told.
     */
    public interface OnPhotoSelectedListener {

        void onPhotoSelected(String selectedPath);

        void toggleBars();
    }

    public PreviewAdapter(Context context, List<PreviewData> photos, int itemLayout) {
        this.context = context;
        this.photos = photos;
        this.itemLayout = itemLayout;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The page on screen; its picture is the one reported as selected.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (listener != null && position < photos.size()) {
            listener.onPhotoSelected(photos.get(position).getUrl());
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PreviewItemView page = (PreviewItemView) LayoutInflater.from(context).inflate(itemLayout, container, false);
        page.imageView = page.findViewById(R.id.preview_image);
        page.progressView = page.findViewById(R.id.preview_progress);
        page.bindItem(photos.get(position));
        page.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.toggleBars();
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
