/*
 * Implements the input panel presenter with an empty body for every method, setView included, and
 * holds no fields. Any call returns at once and changes nothing.
 */
package com.ixvirio.app.wucai.chat.presenter.impl;

import android.view.View;

import com.ixvirio.app.wucai.chat.presenter.InputPanelContact;

import javax.inject.Inject;

public class InputPanelPresenterImpl implements InputPanelContact.Presenter {
    /**
     * The no-argument injectable constructor lets Dagger create the presenter without supplying
     * any dependencies.
     */
    @Inject
    public InputPanelPresenterImpl() {

    }

    @Override
    public void getStickers(String groupId, int pageSize) {

    }

    @Override
    public void start() {

    }

    @Override
    public void loadMoreStickers(int currentStickerId, int pageSize) {

    }

    @Override
    public void searchSticker(String searchKw, int pageSize) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void setView(View view) {

    }
}
