package com.ixvirio.app.singleton.home.view;

import com.ixvirio.app.domain.model.single.CardProfile;

/**
 * The user search: it waits while a search runs and opens the card of the user found.
 */
public interface SearchUserView {

    void showLoading();

    void hideLoading();

    void showSearchResult(CardProfile cardProfile);
}
