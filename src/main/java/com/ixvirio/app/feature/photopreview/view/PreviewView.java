package com.ixvirio.app.feature.photopreview.view;

import com.ixvirio.app.feature.photopreview.model.PreviewData;

/**
 * A page of the preview: shows the picture it is given.
 */
public interface PreviewView {

    void bindItem(PreviewData previewData);
}
