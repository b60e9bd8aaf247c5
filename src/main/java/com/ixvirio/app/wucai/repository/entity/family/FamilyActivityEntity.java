/*
 * Wraps a list of ActivityInfo rows, each holding a jump string and an icon_url object that nests
 * one url string. Reading the image needs two null checks, first getIcon_url() and then getUrl(),
 * since either level is null when absent.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import java.util.List;

/**
 * Activity banners shown for families.
 */
public class FamilyActivityEntity {

    private List<ActivityInfo> list;

    public List<ActivityInfo> getList() {
        return list;
    }

    public void setList(List<ActivityInfo> list) {
        this.list = list;
    }

    public static class ActivityInfo {

        private IconUrl icon_url;
        /**
         * jump is stored as given; nothing here parses or validates it.
         */
        private String jump;

        public IconUrl getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(IconUrl icon_url) {
            this.icon_url = icon_url;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

    }

    public static class IconUrl {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
