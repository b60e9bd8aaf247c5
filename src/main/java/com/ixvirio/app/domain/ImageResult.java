package com.ixvirio.app.domain;

/**
 * Progress of one file of a batch upload: the local path, the percent sent, and once done the
 * uploaded image.
 */
public class ImageResult {

    private String imagePath;
    private int progress;
    private ImageModel imageModel;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Null until the file is uploaded.
     */
    public ImageModel getImageModel() {
        return imageModel;
    }

    public void setImageModel(ImageModel imageModel) {
        this.imageModel = imageModel;
    }
}
