/*
 * Callbacks the face collection presenter drives: progress around loading, a deleting state and a
 * success message around removal, then postCollectionUpdate and reloadFaces after a successful
 * delete.
 */
package com.ixvirio.app.presentation.face.view;

import android.content.Context;

import com.ixvirio.app.presentation.face.model.CollectionFace;

import java.util.List;

/**
 * The screen that manages the collected faces.
 */
public interface FaceCollectionView {

    void showFaces(List<CollectionFace> faces);

    void postCollectionUpdate();

    void reloadFaces();

    void showDeleting();

    void hideDeleting();

    void showDeleteSuccess();

    void showProgress();

    void hideProgress();

    Context getContext();

    void showError();
}
