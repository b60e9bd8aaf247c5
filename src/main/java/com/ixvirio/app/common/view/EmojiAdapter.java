/*
 * Adapter for one page of an emoji grid. It always has 21 cells: cells 0–19 show emojiList entries
 * starting at startIndex, and cell 20 is a delete key. Each cell's Emoji is stored as the view tag
 * for click handling. For example, with startIndex 40 and 45 emojis, cells 0–4 show entries 40–44,
 * cells 5–19 are blank with a null tag, and cell 20 is delete.
 */
package com.ixvirio.app.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvirio.app.common.R;
import com.ixvirio.app.utils.extras.ResourceUtil;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private int startIndex;
    private List<Emoji> emojiList;

    public EmojiAdapter(Context context, int startIndex, List<Emoji> emojiList) {
        this.context = context;
        this.startIndex = startIndex;
        this.emojiList = emojiList;
    }

    @Override
    public int getCount() {
        // Fixed page size of 20 emojis plus the delete cell, whatever the list length.
        return 21;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are provided; a cell's Emoji is read from its view tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled cell when one is given, so every branch below must overwrite both the
        // tag and the image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        }

        ImageView emojiView = convertView.findViewById(R.id.iv_emoji);

        // The last cell is always delete: its tag is an Emoji marked DELETE_TAG with a null file,
        // and its image is the drawable named "face021".
        if (position == 20) {
            convertView.setTag(new Emoji(Emoji.DELETE_TAG, null));
            emojiView.setImageResource(ResourceUtil.getDrawableId(context, "face021"));
        } else {
            // Cells past the end of the list are blanked, which also clears any emoji left on a
            // recycled view.
            if (startIndex + position < emojiList.size()) {
                Emoji emoji = emojiList.get(position + startIndex);
                emojiView.setImageResource(ResourceUtil.getDrawableId(context, emoji.getFile()));
                convertView.setTag(emoji);
            } else {
                convertView.setTag(null);
                emojiView.setImageDrawable(null);
                emojiView.setClickable(false);
            }
        }

        return convertView;
    }
}
