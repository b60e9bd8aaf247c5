/*
 * Supplies four fixed action buttons to a RecyclerView and reports taps to one listener. The
 * constructor fills the list in display order. Each holder binds a ButtonItem's string and
 * drawable resources and keeps that item, so a click forwards the view, the adapter position and
 * the bound item. Callers branch on ButtonItem.type, whose values come from ActionButtonType.
 */
package com.ixvirio.app.chat.ui.view.input.adapter;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.chat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SButtonsAdapter extends RecyclerView.Adapter {

    private OnButtonClickListener listener;
    private List<ButtonItem> buttons = new ArrayList<>();

    /**
     * The order of adds is the display order: position 0 is ALBUM through position 3 for
     * DISPOSABLE_VIEW. Nothing changes the list afterwards, so getItemCount always returns 4.
     */
    public SButtonsAdapter() {
        buttons.add(new ButtonItem(R.string.chat_input_plus_photo, R.drawable.chat_input_plus_photo, ActionButtonType.ALBUM));
        buttons.add(new ButtonItem(R.string.chat_input_plus_camera, R.drawable.chat_input_plus_camera, ActionButtonType.CAMERA));
        buttons.add(new ButtonItem(R.string.chat_input_plus_short_video, R.drawable.chat_input_plus_short_video, ActionButtonType.VIDEO));
        buttons.add(new ButtonItem(R.string.chat_input_plus_disposable, R.drawable.chat_input_plus_disposable, ActionButtonType.DISPOSABLE_VIEW));
    }


    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored because there is only one kind
        // of item.
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.s_view_send_picture_button_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ButtonViewHolder) viewHolder).bind(buttons.get(position));
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;
        /**
         * Set in bind before a bound row can be clicked; the click handler reads it, so after
         * recycling the listener gets the item currently shown.
         */
        private ButtonItem item;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.send_picture_buttons_image_imageView);
            textView = (TextView) itemView.findViewById(R.id.send_picture_buttons_text_textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is handed to the VdsAgent instrumentation before the app listener
                    // runs.
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a
                        // layout update is pending; item still holds the last bound value.
                        listener.onButtonClick(v, getAdapterPosition(), item);
                    }
                }
            });
        }

        public void bind(ButtonItem item) {
            this.item = item;
            imageView.setImageResource(item.iconRes);
            textView.setText(item.textRes);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, int position, ButtonItem item);
    }

    /**
     * Source retention only: lint checks that ints used as this type are one of the four values,
     * but at runtime ButtonItem.type is a plain int.
     */
    @IntDef({ActionButtonType.ALBUM, ActionButtonType.CAMERA, ActionButtonType.VIDEO, ActionButtonType.DISPOSABLE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionButtonType {
        /**
         * 相册
         */
        int ALBUM = 0x0;
        /**
         * 拍照
         */
        int CAMERA = 0x1;
        /**
         * 短视频
         */
        int VIDEO = 0x2;

        /**
         * 一键查看
         */
        int DISPOSABLE_VIEW = 0x3;
    }

    /**
     * A plain holder of two resource ids and an ActionButtonType value, with public mutable
     * fields.
     */
    public static class ButtonItem {
        public int textRes;
        public int iconRes;
        public int type;

        public ButtonItem(int textRes, int iconRes, int type) {
            this.textRes = textRes;
            this.iconRes = iconRes;
            this.type = type;
        }
    }

}
