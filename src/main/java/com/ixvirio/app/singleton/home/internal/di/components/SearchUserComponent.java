package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.singleton.home.view.activity.SearchUserActivity;

/**
 * Dagger component of the user search.
 */
public interface SearchUserComponent {

    void inject(SearchUserActivity activity);
}
