/*
 * Gathers the fields of a topic publish: the big picture with its size, a visibility code, a
 * submit time, a face flag, and the local photoPath kept for a retry. BigPicDTO repeats the url,
 * width and height shape of TrendsImage but is not Serializable.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

/**
 * Body of a topic publish; photoPath is the local file, kept for a retry.
 */
public class TrendsPublishBody {

    private BigPicDTO big_pic;
    /**
     * Boxed, so null stays distinct from 0. Gson's default serializer leaves a null field out of
     * the JSON.
     */
    private Integer visible;
    private long submit_ts;
    private boolean face;
    private String photoPath;

    public BigPicDTO getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(BigPicDTO big_pic) {
        this.big_pic = big_pic;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public long getSubmit_ts() {
        return submit_ts;
    }

    public void setSubmit_ts(long submit_ts) {
        this.submit_ts = submit_ts;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public static class BigPicDTO {

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

    }

}
