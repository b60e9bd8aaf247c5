/*
 * Builds one page of the emoji panel as a grid of text cells. The constructor slices up to
 * PAGE_SIZE emojis from EmojiData starting at start, and one delete item always follows them. Each
 * cell's tag holds the item it shows, so a click listener can read it from the view.
 */
package com.ixvirio.app.chat.ui.view.input.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvirio.app.common.view.EmojiData;
import com.ixvirio.app.common.view.EmojiItem;
import com.ixvirio.app.utils.extras.DensityUtils;

import java.util.List;

/**
 * One page of the emoji panel: 20 emojis from a start index and the delete cell last. Each cell's
 * tag is its {@link EmojiItem}, which the panel's click listener reads.
 */
public class EmojiGridAdapter extends BaseAdapter {
    static final int PAGE_SIZE = 20;

    private final Context context;
    private final List<EmojiItem> emojis;
    private final int start;
    private final int count;
    private final EmojiItem delete = new EmojiItem(EmojiItem.DELETE, "old_emoji_unicode", null);

    public EmojiGridAdapter(Context context, int start) {
        this.context = context;
        this.emojis = EmojiData.getEmojis();
        this.start = start;
        // Clamped at 0, so a start past the end gives a page holding only the delete cell.
        // Example: 45 emojis, start 40: min(20, 5) = 5, so getCount is 6 and position 5 is delete.
        this.count = Math.max(0, Math.min(PAGE_SIZE, emojis.size() - start));
    }

    @Override
    public int getCount() {
        return count + 1;
    }

    @Override
    public EmojiItem getItem(int position) {
        return position < count ? emojis.get(start + position) : delete;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 32)));
        }
        EmojiItem item = getItem(position);
        // Items that are not unicode show a fixed symbol in place of their text.
        cell.setText(item.isUnicode() ? item.getText() : "\u232B");
        cell.setTag(item);
        return cell;
    }
}
