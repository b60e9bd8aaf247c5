/*
 * Implements the click, avatar-click, contact-database and PersonInfoView callbacks for a
 * person-info screen. Every body is empty except onClick, which only passes the click to VdsAgent,
 * and getLayoutId returns 0.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.data.database.chat.ContactDbEvent;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.singleton.home.view.PersonInfoView;
import com.ixvirio.app.singleton.home.view.adapter.AvatarPagerAdapter;

public class PersonInfoActivity extends SingleBaseActivity implements View.OnClickListener, ContactDbEvent,
        AvatarPagerAdapter.AvatarClickListener, PersonInfoView {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showPersonInfo(PersonInfoEntity personInfoEntity) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onAvatarClick(View bigView, Uri uri) {

    }


    @Override
    public void onContactChanged(ContactModel contactModel) {

    }

    @Override
    public void onContactAdd(ContactModel contactModel) {

    }

    @Override
    public void onContactDelete(ContactModel contactModel) {

    }
}
