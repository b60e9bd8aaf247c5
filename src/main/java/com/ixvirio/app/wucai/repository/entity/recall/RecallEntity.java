/*
 * Describes one recall item: an id, a topic id, a zero-point timestamp, a big and a small picture,
 * a publish-time string, and flags for on-time and last item. The two nested picture classes have
 * the same shape, a url with width and height, so a caller reads both pictures the same way.
 * hasClickSwitch is an extra flag that starts false and is set only through its setter.
 */
package com.ixvirio.app.wucai.repository.entity.recall;

public class RecallEntity {
    private long mid;
    /**
     * Kept as int but returned as long by getTopic_id. Because setTopic_id accepts only int, an id
     * above 2147483647 cannot be stored here, even though the getter's type suggests it could.
     */
    private int topic_id;
    private long zero_ts;
    private BigPicDTO big_pic;
    private SmallPicDTO small_pic;
    private String public_time;
    private boolean is_on_time;
    private boolean is_last;
    /**
     * Explicitly starts false, so a new item reads as not switched until setHasClickSwitch(true)
     * is called.
     */
    private boolean hasClickSwitch = false;

    public boolean isHasClickSwitch() {
        return hasClickSwitch;
    }

    public void setHasClickSwitch(boolean hasClickSwitch) {
        this.hasClickSwitch = hasClickSwitch;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public long getZero_ts() {
        return zero_ts;
    }

    public void setZero_ts(long zero_ts) {
        this.zero_ts = zero_ts;
    }

    public BigPicDTO getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(BigPicDTO big_pic) {
        this.big_pic = big_pic;
    }

    public SmallPicDTO getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(SmallPicDTO small_pic) {
        this.small_pic = small_pic;
    }

    public String getPublic_time() {
        return public_time;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public boolean isOnTime() {
        return is_on_time;
    }

    public void setOnTime(boolean is_on_time) {
        this.is_on_time = is_on_time;
    }

    public boolean isLast() {
        return is_last;
    }

    public void setLast(boolean is_last) {
        this.is_last = is_last;
    }

    /**
     * The output leaves out is_last and hasClickSwitch, so two items that differ only in those
     * flags print the same text.
     */
    @Override
    public String toString() {
        return "RecallEntity{" +
                "mid=" + mid +
                ", topic_id=" + topic_id +
                ", zero_ts=" + zero_ts +
                ", big_pic=" + big_pic +
                ", small_pic=" + small_pic +
                ", public_time='" + public_time + '\'' +
                ", is_on_time=" + is_on_time +
                '}';
    }

    /**
     * Picture reference with a size; url is null and width and height are 0 until set, which
     * matches the empty sample shown below.
     */
    public static class BigPicDTO {
        /**
         * url :
         * width : 0
         * height : 0
         */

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

    /**
     * Same fields as BigPicDTO but a separate type, so a value of one cannot be assigned to a
     * field of the other without copying it field by field.
     */
    public static class SmallPicDTO {
        /**
         * url :
         * width : 0
         * height : 0
         */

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
