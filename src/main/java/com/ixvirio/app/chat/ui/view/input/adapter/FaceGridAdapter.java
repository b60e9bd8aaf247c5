/*
 * Builds one page of a face group as a grid of square pictures. The constructor fixes a slice of
 * up to PAGE_SIZE faces beginning at start. getView loads each face's picture with Glide and tags
 * the cell with its face. faceCell makes the cells and is shared with the collected-faces pages.
 */
package com.ixvirio.app.chat.ui.view.input.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvirio.app.chatcommon.face.ChatFace;
import com.ixvirio.app.utils.extras.DensityUtils;

import java.util.List;

/**
 * One page of a face group in the face panel: 8 faces from a start index, each shown from its
 * picture. Each cell's tag is its face.
 */
public class FaceGridAdapter extends BaseAdapter {
    static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<? extends ChatFace> faces;
    private final int start;
    private final int count;

    public FaceGridAdapter(Context context, int start, List<? extends ChatFace> faces) {
        this.context = context;
        this.faces = faces;
        this.start = start;
        // A null list or a start past the end gives an empty page. Example: 19 faces, start 16:
        // min(8, 3) = 3 cells.
        this.count = faces == null ? 0 : Math.max(0, Math.min(PAGE_SIZE, faces.size() - start));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public ChatFace getItem(int position) {
        // Positions outside the page give null instead of indexing into the list.
        return position >= 0 && position < count ? faces.get(start + position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = faceCell(context, convertView);
        ChatFace face = getItem(position);
        Glide.with(context).load(face.getImageUrl()).into(cell);
        cell.setTag(face);
        return cell;
    }

    /**
     * A square picture cell of the face pages.
     */
    static ImageView faceCell(Context context, View convertView) {
        // A recycled view is reused as it is, so it must be a cell this method made. Only new
        // cells get the 64dp size, the 6dp padding and the scale type.
        if (convertView != null) {
            return (ImageView) convertView;
        }
        ImageView cell = new ImageView(context);
        int size = DensityUtils.dp2px(context, 64);
        int padding = DensityUtils.dp2px(context, 6);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setPadding(padding, padding, padding, padding);
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return cell;
    }
}
