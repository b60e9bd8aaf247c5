package com.ixvirio.app.presentation.face.model;

import com.ixvirio.app.domain.model.face.FaceCollectionItem;

/**
 * A collected face as the face collection screens show it: a {@link FaceCollectionItem} whose
 * picture is its preview.
 */
public class CollectionFace extends FaceCollectionItem {

    public CollectionFace() {
    }

    public CollectionFace(String url) {
        setUrl(url);
    }

    public String getPreview() {
        return getImageUrl();
    }
}
