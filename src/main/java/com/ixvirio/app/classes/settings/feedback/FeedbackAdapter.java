/*
 * Shows an array of feedback messages as list rows, building each row from code on every getView
 * call. A row sits right for the user's own messages and left for others, and holds either a
 * picture for a FeedbackPhoto or the message content as text. A long press on the bubble asks for
 * confirmation, then deletes the message from the message store and reports it to the delete
 * listener. The shown rows change only when setData or clear hands in a new array.
 */
package com.ixvirio.app.classes.settings.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;
import com.ixvirio.app.storage.MessageStore;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.imageloader.ImageLoader;

/**
 * The rows of the feedback conversation: the user's messages on the right, the help desk's on the
 * left; a picture shows from its file. A long press offers to delete a message.
 */
public class FeedbackAdapter extends BaseAdapter {
    /**
     * The user type of the user's own messages; any other value counts as the other side.
     */
    private static final int USER = 1;

    /**
     * Never null: getCount reads its length. Every element must be a BaseMessage, since getView
     * casts each one.
     */
    private Object[] data;
    private final Context context;
    private final MessageStore messageStore;
    private final FeedbackDeleteListener deleteListener;

    public FeedbackAdapter(Object[] data, Context context, MessageStore messageStore,
                           FeedbackDeleteListener deleteListener) {
        this.data = data;
        this.context = context;
        this.messageStore = messageStore;
        this.deleteListener = deleteListener;
    }

    /**
     * The adapter keeps the given array itself and redraws the list at once.
     */
    public void setData(Object[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // An empty array rather than null, so getCount returns 0.
        setData(new Object[0]);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call builds a new row.
        final BaseMessage message = (BaseMessage) data[position];
        boolean mine = message.getUserType() == USER;
        int pad = dp(8);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row fills the width, so this gravity moves the bubble to the right for the user and
        // to the left for the help desk.
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setPadding(dp(16), pad, dp(16), pad);
        View bubble;
        // Checked before the text case: a FeedbackPhoto shows its picture, never its content.
        if (message instanceof FeedbackPhoto) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            image.setLayoutParams(new LinearLayout.LayoutParams(dp(120), dp(120)));
            // The picture is a fixed 120 by 120 dp square, cropped to fill it.
            ImageLoader.load(image, ((FeedbackPhoto) message).getImagePath());
            bubble = image;
        } else {
            TextView text = new TextView(context);
            text.setText(message.getContent());
            text.setTextSize(15);
            text.setTextColor(mine ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
            text.setBackgroundColor(mine ? Color.rgb(0x30, 0x7f, 0xe0) : Color.WHITE);
            text.setPadding(dp(12), pad, dp(12), pad);
            text.setMaxWidth(dp(240));
            bubble = text;
        }
        // Only the bubble reacts to a long press, not the empty part of the row; returning true
        // keeps the press from also counting as a click.
        bubble.setOnLongClickListener(v -> {
            confirmDelete(message);
            return true;
        });
        row.addView(bubble);
        return row;
    }

    private void confirmDelete(final BaseMessage message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(R.string.setting_feedback_delete_tips);
        dialog.setNegativeButton(R.string.cancel, (d, v) -> d.dismiss());
        // The dialog is closed first, then the store deletes and the listener is told. The
        // adapter's own array is left as is.
        dialog.setPositiveButton(R.string.setting_feedback_delete, (d, v) -> {
            d.dismiss();
            // Any message that reaches here must be a FeedbackMessage, or the cast throws.
            messageStore.deleteMessage((FeedbackMessage) message);
            deleteListener.onDelete(message);
        });
        dialog.show();
    }

    private int dp(float value) {
        // With a density of 2.0, dp(8) is 16 px and dp(120) is 240 px; the result is rounded to
        // the nearest pixel.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
