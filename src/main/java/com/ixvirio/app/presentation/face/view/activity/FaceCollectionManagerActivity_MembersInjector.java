package com.ixvirio.app.presentation.face.view.activity;

import com.ixvirio.app.presentation.face.presenter.FaceCollectionPresenter;

/**
 * Sets the injected members of the face collection screen, written in the generated form.
 */
public final class FaceCollectionManagerActivity_MembersInjector {

    private FaceCollectionManagerActivity_MembersInjector() {
    }

    public static void injectPresenter(FaceCollectionManagerActivity instance, FaceCollectionPresenter presenter) {
        instance.presenter = presenter;
    }
}
