/*
 * Binds a badge count to each contacts item. The red badge is visible only for counts above zero,
 * but its number is set in every case.
 */
package com.ixvirio.app.wucai.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.contacts.ContactsRedBadgeEntity;
import com.ixvirio.app.wucai.view.widget.RedTextView;

import java.util.List;

public class ContactsRedBadgeAdapter extends BaseQuickAdapter<ContactsRedBadgeEntity.BadgeInfo, BaseViewHolder> {
    private int screenWidth;

    public ContactsRedBadgeAdapter(@Nullable List<ContactsRedBadgeEntity.BadgeInfo> data) {
        super(R.layout.item_contacts_badge, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactsRedBadgeEntity.BadgeInfo item) {
        helper.getView(R.id.cl_item);
        RedTextView redTextView = helper.getView(R.id.redTextView);
        if (item.getBadgeCount() > 0) {
            redTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // they have a count.
            redTextView.setVisibility(View.INVISIBLE);
        }
        // The number is set even when the badge is hidden, so its text always matches the item's
        // count.
        redTextView.setNumber(item.getBadgeCount());

    }
}
