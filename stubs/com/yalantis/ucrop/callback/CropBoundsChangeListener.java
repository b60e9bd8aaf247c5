package com.yalantis.ucrop.callback;

/**
 * Stand-in for uCrop's CropBoundsChangeListener (uCrop, not served by any registry): told when the
 * image's crop aspect ratio changes.
 */
public interface CropBoundsChangeListener {

    void onCropAspectRatioChanged(float cropRatio);
}
