/*
 * Binds each CardProfile to a card view for CardDisplayView. getView records the card's list
 * position as the view's tag, and getPosition reads it back. bindData uses that position to find
 * the person and show one of their pictures, and it records the picture's index in a keyed tag on
 * the cover. A tap on the cover reports that recorded index, so the detail opens on the picture
 * the card currently shows. updateCardProgress sets the two stamp alphas from the drag direction
 * and progress.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.CardDisplayView;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.List;

/**
 * The cards of the swiping screen: the person's picture, name and age, with a like stamp that shows
 * as the card is dragged left and a pass stamp as it is dragged right. A tap on the picture opens
 * the card's detail.
 */
public class CardAdapter extends CardDisplayView.CardAdapter {
    private final List<CardProfile> cards;
    private final CardAdapterListener listener;

    public CardAdapter(List<CardProfile> cards, CardAdapterListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CardProfile getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the card itself, not from its position, so it stays the same when
        // cards before it are removed.
        return cards.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every text, alpha and tag below must be set again
        // here.
        final View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swiping_card, parent, false);
        final CardProfile card = cards.get(position);
        // bindData and getPosition depend on this tag to map the view back to its card.
        view.setTag(position);
        PersonInfoEntity person = card.getPersonInfo();
        ((TextView) view.findViewById(R.id.tv_name)).setText(person == null ? "" : person.getNickname());
        ((TextView) view.findViewById(R.id.tv_age)).setText(person == null || person.getBirthday() == 0 ? ""
                : String.valueOf(AgeUtils.getAge(person.getBirthday())));
        // This clears any stamp alpha left over from a card that was dragged earlier in this
        // recycled view.
        updateCardProgress(view, false, 0f);
        // Each card starts on picture index 0. An Integer is passed because bindData ignores data
        // of any other type.
        bindData(view, 0);
        final SimpleDraweeView cover = view.findViewById(R.id.iv_cover);
        // The index is read when the tap happens, not when the view is bound, so it follows any
        // later bindData call that switched the picture.
        cover.setOnClickListener(v -> listener.openCardDetail(cover, view, card, indexOf(cover)));
        return view;
    }

    @Override
    public int getPosition(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag give -1, which bindData's range check rejects.
        return tag instanceof Integer ? (Integer) tag : -1;
    }

    /**
     * Shows the card's picture at index {@code data} (an Integer), the avatar when it has no more.
     */
    @Override
    public void bindData(View view, Object data) {
        int position = getPosition(view);
        // This skips views that are not bound to a current card and data that is not an Integer
        // index.
        if (position < 0 || position >= cards.size() || !(data instanceof Integer)) {
            return;
        }
        PersonInfoEntity person = cards.get(position).getPersonInfo();
        if (person == null) {
            return;
        }
        int index = (Integer) data;
        List<ImageInfo> pictures = person.getAvatarList();
        // The index falls back to the single avatar when it is out of range. For example, with 3
        // pictures, index 3 or -1 shows getAvatar(), and so does any index when the list is null.
        String url = pictures != null && index >= 0 && index < pictures.size() ? pictures.get(index).getUrl() : person.getAvatar();
        SimpleDraweeView cover = view.findViewById(R.id.iv_cover);
        // The index is kept under the cover's own id as a key, so it does not overwrite the view's
        // position tag.
        cover.setTag(R.id.iv_cover, index);
        ImageLoader.with(view.getContext()).load(url).placeholder(R.color.single_image_placeholder_color).into(cover);
    }

    @Override
    public void updateCardProgress(View view, boolean fromLeft, float progress) {
        // Only one stamp is visible at a time: progress drives the stamp for the drag's side, and
        // the other stamp is held at 0.
        view.findViewById(R.id.iv_like_stamp).setAlpha(fromLeft ? progress : 0f);
        view.findViewById(R.id.iv_pass_stamp).setAlpha(fromLeft ? 0f : progress);
    }

    private static int indexOf(View cover) {
        Object index = cover.getTag(R.id.iv_cover);
        // A cover that has never been bound reports picture 0.
        return index instanceof Integer ? (Integer) index : 0;
    }

    public interface CardAdapterListener {
        void openCardDetail(View coverImage, View animateView, CardProfile card, int index);
    }
}
