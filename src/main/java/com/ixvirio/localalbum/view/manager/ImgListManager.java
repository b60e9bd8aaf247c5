/*
 * Fills a four-column grid with image paths handed in by disPlayImage and routes taps back to
 * LocalAlbumActivity, which owns the mode flags and the selection. initData creates the adapter
 * and must come before bindView and disPlayImage. Both the corner mark and the tap read the
 * activity's selected list when a cell is bound, so any selection change needs a full redraw,
 * which toggleSelected and refreshList perform.
 */
package com.ixvirio.localalbum.view.manager;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvirio.localalbum.R;
import com.ixvirio.localalbum.view.activity.LocalAlbumActivity;

import java.io.File;
import java.util.LinkedList;

/**
 * 图片列表的总管理类: the image grid of the local album page. In single mode a tap previews the image
 * (or crops it in crop-avatar mode, or picks it when there is no preview); in multi mode the mark
 * in the corner selects the image and a tap on the image previews the shown list.
 */
public class ImgListManager {

    private static final int SPAN_COUNT = 4;

    private LocalAlbumActivity mActivity;
    private RecyclerView mImgList;
    /**
     * A private copy of the shown paths, so positions stay stable when the caller's list changes.
     */
    private final LinkedList<String> mImages = new LinkedList<>();
    private ImgAdapter mAdapter;

    public void initData(LocalAlbumActivity activity) {
        mActivity = activity;
        mAdapter = new ImgAdapter();
    }

    public void bindView() {
        mImgList = mActivity.findViewById(R.id.rv_local_album_img);
        mImgList.setLayoutManager(new GridLayoutManager(mActivity, SPAN_COUNT));
        mImgList.setAdapter(mAdapter);
    }

    /**
     * Shows the given images from the top.
     */
    public void disPlayImage(LinkedList<String> images) {
        mImages.clear();
        mImages.addAll(images);
        mAdapter.notifyDataSetChanged();
        // Without this, a grid that was scrolled keeps its old offset when a new folder is shown.
        mImgList.scrollToPosition(0);
    }

    /**
     * Redraws the grid, so the marks follow the current selection.
     */
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    private void onImageClick(int position) {
        String path = mImages.get(position);
        // The checks run in order: crop-avatar mode wins over preview, preview wins over a single
        // pick, and only multi mode without preview toggles the selection. For example, single
        // mode with preview on opens the preview rather than picking the image.
        if (mActivity.isCropAvatarModel()) {
            mActivity.startCrop(Uri.fromFile(new File(path)));
        } else if (mActivity.needPreview()) {
            mActivity.previewImg(mImages, position, false);
        } else if (mActivity.isSingleMode()) {
            mActivity.selectImage(path);
        } else {
            toggleSelected(path);
        }
    }

    private void toggleSelected(String path) {
        if (mActivity.getSelectedImg().contains(path)) {
            mActivity.removeSelectedImg(path);
        } else {
            mActivity.addSelectedImg(path);
        }
        // Every cell redraws because the marks are read from the activity's selection, not stored
        // per cell.
        mAdapter.notifyDataSetChanged();
    }

    private class ImgAdapter extends RecyclerView.Adapter<ImgHolder> {
        @NonNull
        @Override
        public ImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_album_img, parent, false);
            // Square cells: each is a column wide.
            if (parent.getWidth() > 0) {
                view.getLayoutParams().height = parent.getWidth() / SPAN_COUNT;
            }
            return new ImgHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ImgHolder holder, int position) {
            final String path = mImages.get(position);
            Glide.with(mActivity).load(new File(path)).centerCrop().into(holder.image);
            // Single mode hides the mark. Multi mode sets the checked state and listener on every
            // bind, because recycled holders still carry those of an earlier path.
            if (mActivity.isSingleMode()) {
                holder.select.setVisibility(View.GONE);
            } else {
                holder.select.setVisibility(View.VISIBLE);
                holder.select.setChecked(mActivity.getSelectedImg().contains(path));
                holder.select.setOnClickListener(v -> toggleSelected(path));
            }
            // The position is read at click time rather than captured here, so a cell that moved
            // after binding opens the image now at its place.
            holder.image.setOnClickListener(v -> onImageClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }

    private static class ImgHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox select;

        ImgHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_local_album_img);
            select = itemView.findViewById(R.id.cb_local_album_select);
        }
    }
}
