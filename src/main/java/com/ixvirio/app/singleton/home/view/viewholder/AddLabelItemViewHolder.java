/*
 * Shows an "add label" row in a RecyclerView list and passes taps to a
 * LabelAdapter.LabelAddListener while the row is enabled. The constructor binds the icon and text
 * views and installs a single click handler. setEnabled flips the flag that this handler checks
 * and swaps the icon and text color between an active look and a grey look.
 */
package com.ixvirio.app.singleton.home.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.adapter.LabelAdapter;

public class AddLabelItemViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.iv_label_add)
    ImageView mIvLabelAdd;
    @BindView(R.id.tv_label_add)
    TextView mTvLabelAdd;

    LabelAdapter.LabelAddListener listener;
    /**
     * Starts true, so taps reach the listener until setEnabled(false) is called.
     */
    boolean enabled = true;


    public AddLabelItemViewHolder(View itemView, LabelAdapter.LabelAddListener l) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = l;

        itemView.setOnClickListener(v -> {
            // Both checks run at tap time, so a null listener just makes taps do nothing instead
            // of failing.
            if (listener != null && enabled) {
                listener.onAddLabel();
            }
        });
    }

    public void setEnabled(boolean b) {
        enabled = b;
        // Disables the row view as well, while the flag still guards the handler on its own.
        itemView.setEnabled(b);
        if (b) {
            mTvLabelAdd.setTextColor(mTvLabelAdd.getResources().getColor(R.color.color_text_red_fd));
            mIvLabelAdd.setImageResource(R.drawable.icon_label_add);
        } else {
            mTvLabelAdd.setTextColor(mTvLabelAdd.getResources().getColor(R.color.color_text_grey));
            mIvLabelAdd.setImageResource(R.drawable.icon_label_add_grey);
        }

    }
}
