/*
 * Shows image folders as a vertical list, one row per map entry with its name, image count and
 * first image as cover. initData must run before bindView, which attaches the adapter that
 * initData creates, and before setFolders, which notifies that adapter. A row tap hides the list
 * and hands the folder's name and paths to LocalAlbumActivity.openImgFolder. isShow and
 * showFolderList let the activity read and restore the list's visibility.
 */
package com.ixvirio.localalbum.view.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvirio.localalbum.R;
import com.ixvirio.localalbum.view.activity.LocalAlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 图片文件夹列表的总管理类: the list of image folders of the local album page. It starts hidden;
 * tapping a folder hides it and opens that folder's images on the page.
 */
public class FolderListManager {

    private LocalAlbumActivity mActivity;
    private RecyclerView mFolderList;
    /**
     * Entries are copied into a list so rows can be looked up by position; the path lists they
     * hold are the caller's, not copies.
     */
    private final List<Map.Entry<String, LinkedList<String>>> mFolders = new ArrayList<>();
    private FolderAdapter mAdapter;

    public void initData(LocalAlbumActivity activity) {
        mActivity = activity;
        mAdapter = new FolderAdapter();
    }

    public void bindView() {
        mFolderList = mActivity.findViewById(R.id.rv_local_album_folder);
        mFolderList.setLayoutManager(new LinearLayoutManager(mActivity));
        mFolderList.setAdapter(mAdapter);
    }

    public void setFolders(LinkedHashMap<String, LinkedList<String>> folders) {
        mFolders.clear();
        // Copies in the map's iteration order, so rows follow the LinkedHashMap's insertion order.
        mFolders.addAll(folders.entrySet());
        mAdapter.notifyDataSetChanged();
    }

    public boolean isShow() {
        // Visibility is the only state: anything other than VISIBLE, including GONE after a tap,
        // counts as hidden.
        return mFolderList.getVisibility() == View.VISIBLE;
    }

    public void showFolderList() {
        mFolderList.setVisibility(View.VISIBLE);
    }

    private class FolderAdapter extends RecyclerView.Adapter<FolderHolder> {
        @NonNull
        @Override
        public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FolderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_local_album_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
            final Map.Entry<String, LinkedList<String>> folder = mFolders.get(position);
            holder.name.setText(folder.getKey());
            holder.count.setText(String.valueOf(folder.getValue().size()));
            // A recycled row may still show an earlier folder's cover, so an empty folder clears
            // it.
            if (folder.getValue().isEmpty()) {
                holder.cover.setImageDrawable(null);
            } else {
                Glide.with(mActivity).load(new File(folder.getValue().getFirst())).centerCrop().into(holder.cover);
            }
            holder.itemView.setOnClickListener(v -> {
                // The list hides before the folder opens, so isShow is already false when
                // openImgFolder runs.
                mFolderList.setVisibility(View.GONE);
                mActivity.openImgFolder(folder.getKey(), folder.getValue());
            });
        }

        @Override
        public int getItemCount() {
            return mFolders.size();
        }
    }

    private static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_local_album_folder_cover);
            name = itemView.findViewById(R.id.tv_local_album_folder_name);
            count = itemView.findViewById(R.id.tv_local_album_folder_count);
        }
    }
}
