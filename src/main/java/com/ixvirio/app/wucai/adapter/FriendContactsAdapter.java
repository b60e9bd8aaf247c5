/*
 * Binds phone contacts as rows showing either the contact's photo or a coloured letter badge, plus
 * the nickname and a formatted phone number. A contact's badge colour is chosen at random the
 * first time it is needed and stored on the contact, so later binds reuse it. The invite button
 * sends an SMS built from the shared ContactsHelper.inviteStatusEntity.
 */
package com.ixvirio.app.wucai.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.share.SystemShareUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.extras.date.RandomUtils;
import com.ixvirio.app.wucai.repository.entity.contacts.SystemPhoneEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;

import java.util.List;

public class FriendContactsAdapter extends BaseQuickAdapter<SystemPhoneEntity.Contacts, BaseViewHolder> {

    private ConstraintLayout item;
    private ShapedImageView ivAvatar;
    private TextView tvAvatar;
    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvInvite;

    /**
     * These are the ten badge colours. They are parsed with Color.parseColor when assigned, so
     * each must stay a valid colour string.
     */
    private String[] colorArray = {"#ACE584", "#A82D98", "#5B48AA", "#00BB6F", "#B9B1E6",
            "#FE8046", "#FDE26D", "#8DD9F8", "#398DE2", "#F7C098"};

    public FriendContactsAdapter(@Nullable List<SystemPhoneEntity.Contacts> data) {
        super(R.layout.item_friend_contacts, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemPhoneEntity.Contacts contacts) {
        item = helper.getView(R.id.item);
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvAvatar = helper.getView(R.id.tv_avatar);
        tvNickname = helper.getView(R.id.tv_nickname);
        tvPhone = helper.getView(R.id.tv_phone);
        tvInvite = helper.getView(R.id.tv_invite);
        bindListener(contacts);
        initData(contacts);
    }

    private void initData(SystemPhoneEntity.Contacts contacts) {
        // With a photo, the image is shown and the letter badge is removed. Without one, the image
        // becomes INVISIBLE, so it keeps its space, and the letter badge is shown.
        ivAvatar.setVisibility(TextUtils.isEmpty(contacts.getAvatar()) ? View.INVISIBLE : View.VISIBLE);
        tvAvatar.setVisibility(TextUtils.isEmpty(contacts.getAvatar()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(contacts.getAvatar())) {
            GlideApp.with(getContext()).load(contacts.getAvatar()).into(ivAvatar);
        } else {
            // An empty or missing nickname leaves the letter blank, because substring(0, 1) needs
            // at least one character.
            tvAvatar.setText(TextUtils.isEmpty(contacts.getNickname()) ? "" : contacts.getNickname().substring(0, 1));
            // The cast assumes the badge background is a GradientDrawable. mutate gives this view
            // its own drawable state, so recolouring one badge does not recolour others that share
            // the resource.
            GradientDrawable drawable = (GradientDrawable) tvAvatar.getBackground().mutate();
            // A colour of 0 means none has been assigned yet. A six-digit hex colour parses with
            // full alpha, so a stored colour is never 0 and the pick happens once per contact.
            if (contacts.getColor() == 0) {
                contacts.setColor(Color.parseColor(colorArray[RandomUtils.intInRange(0, colorArray.length - 1)]));
            }
            drawable.setColor(contacts.getColor());
            tvAvatar.setBackground(drawable);
        }
        tvNickname.setText(contacts.getNickname());
        // The first three digits, the next four and the rest are separated by spaces. For example,
        // 12345678901 becomes "+86 123 4567 8901". A value with fewer than eight digits does not
        // match and is shown unchanged.
        tvPhone.setText("+86 " + String.valueOf(contacts.getPhone()).replaceFirst("(\\d{3})(\\d{4})(\\d+)", "$1 $2 $3"));
    }

    private void bindListener(SystemPhoneEntity.Contacts data) {
        item.setOnClickListener(v -> {
        });
        tvInvite.setOnClickListener(v -> {
            // The tap sends nothing unless the shared invite entity exists and has a non-empty
            // URL. The SMS body is the invite title, a newline, then the URL.
            if (ContactsHelper.inviteStatusEntity != null && !TextUtils.isEmpty(ContactsHelper.inviteStatusEntity.getInvite_url())) {
                SystemShareUtils.ShareSMS(data.getPhone(), ContactsHelper.inviteStatusEntity.getInvite_title() + "\n" + ContactsHelper.inviteStatusEntity.getInvite_url());
            }
        });
    }
}
