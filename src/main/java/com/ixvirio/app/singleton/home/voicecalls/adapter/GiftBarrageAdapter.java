package com.ixvirio.app.singleton.home.voicecalls.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.domain.model.notification.CallStatus;
import com.ixvirio.app.singleton.home.voicecalls.viewholder.GameCardBarrageHolder;

import java.util.List;

/**
 * The cards sent during a call, newest first below an empty head row. The newest row shows its
 * sender and text while its card is open; the others show only their cover and number.
 */
public class GiftBarrageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements GameCardBarrageHolder.OnGiftCardClickListener {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CARD = 1;

    private final List<CallStatus> cards;
    private final BarrageListener listener;

    /**
     * The owner of the barrage: opens a tapped card and says whether the newest is open.
     */
    public interface BarrageListener {
        void onCardClick(View itemView, CallStatus session, View coverView);

        void onCardLongClick(View itemView, CallStatus session, View coverView);

        boolean isCardShowing();
    }

    /**
     * What changed on a row without binding it again.
     */
    public enum Payload {
        /** The card went back into its row: the row folds to its cover. */
        CARD_SHRINK
    }

    public GiftBarrageAdapter(List<CallStatus> cards, BarrageListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        return cards.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return new GameCardBarrageHolder(parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameCardBarrageHolder) {
            ((GameCardBarrageHolder) holder).bind(cards.get(position - 1), cards.size() - position + 1,
                    position == 1 && listener.isCardShowing());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains(Payload.CARD_SHRINK) && holder instanceof GameCardBarrageHolder) {
            ((GameCardBarrageHolder) holder).startExitAnimation();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onItemClick(View view, CallStatus item, View target) {
        listener.onCardClick(view, item, target);
    }

    @Override
    public void onAnimationFinished(View view, CallStatus item, View target) {
        // The row stays folded: a later bind folds it too, as the card is no longer open.
    }
}
