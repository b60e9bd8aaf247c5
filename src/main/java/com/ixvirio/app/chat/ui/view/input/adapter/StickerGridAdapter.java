package com.ixvirio.app.chat.ui.view.input.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;

import java.util.List;

/**
 * One page of the collected faces in the face panel, 8 cells a page. The first cell of the first
 * page opens the collection (it has no face); the faces follow it.
 */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends FaceCollectionItem> faces;
    private final boolean firstPage;
    private final int start;
    private final int count;

    public StickerGridAdapter(Context context, int pageIndex, List<? extends FaceCollectionItem> faces) {
        this.context = context;
        this.faces = faces;
        this.firstPage = pageIndex == 0;
        this.start = firstPage ? 0 : pageIndex * FaceGridAdapter.PAGE_SIZE - 1;
        int size = faces == null ? 0 : faces.size();
        int cells = firstPage ? FaceGridAdapter.PAGE_SIZE - 1 : FaceGridAdapter.PAGE_SIZE;
        this.count = Math.max(0, Math.min(cells, size - start)) + (firstPage ? 1 : 0);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * @return the face of the cell, or null for the collection cell
     */
    @Override
    public FaceCollectionItem getItem(int position) {
        int index = start + position - (firstPage ? 1 : 0);
        return position < 0 || position >= count || index < start ? null : faces.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = FaceGridAdapter.faceCell(context, convertView);
        FaceCollectionItem face = getItem(position);
        if (face == null) {
            Glide.with(context).clear(cell);
            cell.setImageResource(R.drawable.old_face_collection);
        } else {
            Glide.with(context).load(face.getImageUrl()).into(cell);
        }
        cell.setTag(face);
        return cell;
    }
}
