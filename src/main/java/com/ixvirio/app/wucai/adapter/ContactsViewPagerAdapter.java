/*
 * Pager adapter that turns each tab tag into a new contacts fragment for the chat, family, friend,
 * request or suggest tab. Any other tag gets a plain empty Fragment, and the page count equals the
 * number of tags.
 */
package com.ixvirio.app.wucai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvirio.app.wucai.view.fragment.ContactsChatFragment;
import com.ixvirio.app.wucai.view.fragment.ContactsFamilyFragment;
import com.ixvirio.app.wucai.view.fragment.ContactsFriendFragment;
import com.ixvirio.app.wucai.view.fragment.ContactsRequestFragment;
import com.ixvirio.app.wucai.view.fragment.ContactsSuggestFragment;

/**
 * 名称：ContactsViewPagerAdapter
 * 描述：$通讯录-viewPager适配器
 **/
public class ContactsViewPagerAdapter extends FragmentPagerAdapter {
    private String[] tabTags;

    public ContactsViewPagerAdapter(@NonNull FragmentManager fm, String[] tabTags) {
        super(fm);
        this.tabTags = tabTags;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The fallback used when the tag matches no case.
        Fragment fragment = new Fragment();
        String tabTag = tabTags[position];
        // A switch on a String compares with equals and throws a NullPointerException if the tag
        // is null.
        switch (tabTag) {
            case "chat": {
                fragment = new ContactsChatFragment();
            }
            break;
            case "family": {
                fragment = new ContactsFamilyFragment();
            }
            break;
            case "friend": {
                fragment = new ContactsFriendFragment();
            }
            break;
            case "request": {
                fragment = new ContactsRequestFragment();
            }
            break;
            case "suggest": {
                fragment = new ContactsSuggestFragment();
            }
            break;
            default:
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Each tag is one page, so the order of tabTags sets the page order.
        return tabTags.length;
    }
}
