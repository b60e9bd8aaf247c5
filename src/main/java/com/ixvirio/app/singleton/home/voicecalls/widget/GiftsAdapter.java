/*
 * Shows a list of CallEvent items in a RecyclerView as gift rows, each with an icon, a name, a
 * price and a time text. onCreateViewHolder and onBindViewHolder hand off to typed helpers that
 * inflate item_gift and fill a GiftViewHolder. A click sends the event at the holder's current
 * adapter position to the listener. The listener's isSelectable flag sets the price colour and the
 * icon opacity of free gifts.
 */
package com.ixvirio.app.singleton.home.voicecalls.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The list passed in is stored as is, and binding, getItemCount and clicks all index into it
     * at the moment they run.
     */
    List<CallEvent> gifts;
    private LayoutInflater inflater;
    /**
     * May be null. Every use checks for null first, and with no listener, clicks do nothing and
     * free prices take the second colour.
     */
    GiftListPanelView.OnGiftClickListener listener;

    GiftsAdapter(Context context, List<CallEvent> gifts, GiftListPanelView.OnGiftClickListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindGiftViewHolder((GiftViewHolder) holder, position);
    }

    public void bindGiftViewHolder(final GiftViewHolder holder, final int pos) {
        final CallEvent gift = gifts.get(pos);
        ImageLoader.getInstance().display(DisplayOptions.getOptionsForView(holder.mIvGiftIcon).uri((Object) gift.getIconUrl()).build());

        holder.mTvGiftName.setText(gift.getName());
        // Only a price of exactly 0 shows the free label. Any other value, such as 30, is passed
        // as the argument of format_gift_price.
        holder.mTvGiftPrice.setText(
                gift.getPrice() == 0
                ? context.getString(R.string.text_gift_price_free)
                : context.getString(R.string.format_gift_price, gift.getPrice()));

        // The first colour is used only for a free gift when a listener exists and reports
        // selectable. Paid gifts, and free gifts in any other state, get the second colour.
        holder.mTvGiftPrice.setTextColor(Color.parseColor(gift.getPrice() == 0 && listener != null && listener.isSelectable() ? "#FF195D" : "#80FFFFFF"));

        // free gifts are dimmed while they cannot be selected
        if (listener != null && !listener.isSelectable() && gift.getPrice() == 0) {
            holder.mIvGiftIcon.setAlpha(0.5f);
        } else {
            // Alpha is reset on every bind because a recycled holder keeps the alpha set by its
            // previous bind.
            holder.mIvGiftIcon.setAlpha(1f);
        }

        holder.mTvGiftTime.setText(gift.getTimeText());

        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than taken from pos, so items inserted or
            // removed after binding still map to the right event. NO_POSITION is ignored.
            int adapterPos = holder.getAdapterPosition();
            if (listener != null && adapterPos != RecyclerView.NO_POSITION) {
                listener.onGiftClick(gifts.get(adapterPos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gift_icon)
        SimpleDraweeView mIvGiftIcon;

        @BindView(R.id.tv_gift_name)
        TextView mTvGiftName;

        @BindView(R.id.tv_gift_price)
        TextView mTvGiftPrice;

        @BindView(R.id.tv_card_time)
        TextView mTvGiftTime;

        GiftViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.item_gift, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
