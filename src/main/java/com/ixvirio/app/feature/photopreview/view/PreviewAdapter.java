package com.ixvirio.app.feature.photopreview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixvirio.app.feature.photopreview.R;
import com.ixvirio.app.feature.photopreview.model.PreviewData;

import java.util.List;

/**
 * One page per picture, drawn from the given item layout and loaded with Glide. A tap on a page
 * shows or hides the screen's bars.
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
        View page = LayoutInflater.from(context).inflate(itemLayout, container, false);
        ImageView imageView = page.findViewById(R.id.preview_image);
        Glide.with(context).load(photos.get(position).getUrl()).into(imageView);
        imageView.setOnClickListener(v -> {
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
