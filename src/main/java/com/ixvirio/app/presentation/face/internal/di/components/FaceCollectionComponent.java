/*
 * Declares the single injection entry point for the face collection management screen, which
 * receives its presenter through it.
 */
package com.ixvirio.app.presentation.face.internal.di.components;

import com.ixvirio.app.presentation.face.view.activity.FaceCollectionManagerActivity;

/**
 * Injects the face collection screen.
 */
public interface FaceCollectionComponent {

    void inject(FaceCollectionManagerActivity activity);
}
