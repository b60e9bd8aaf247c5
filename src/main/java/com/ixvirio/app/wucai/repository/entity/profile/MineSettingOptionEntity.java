/*
 * Holds the settings-centre options as one flat list. The list is not split by opt_type, so any
 * grouping happens in the caller. Each Option carries a module name, a title, an icon URL and a
 * jump_url string.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

import java.util.List;

/**
 * Options of the settings centre, grouped by opt_type (1 account, 2 setting, 3 about).
 */
public class MineSettingOptionEntity {

    private List<Option> options;

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public static class Option {

        private String module;
        /**
         * Parses any int. An entry with a value outside the three documented ones still parses and
         * keeps that value.
         */
        private int opt_type;
        private String title;
        private String icon_url;
        /**
         * Kept as a raw string. It is not checked here and is null when the key is missing.
         */
        private String jump_url;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public int getOpt_type() {
            return opt_type;
        }

        public void setOpt_type(int opt_type) {
            this.opt_type = opt_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

    }

}
