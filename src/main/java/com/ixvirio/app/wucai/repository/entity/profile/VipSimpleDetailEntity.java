/*
 * Holds the two strings of the short VIP status, which Gson maps from the snake_case keys jump_url
 * and status_text onto camelCase fields.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Short VIP status shown on the Mine screen.
 */
public class VipSimpleDetailEntity {

    /**
     * Renaming these Java fields is harmless, but changing an annotation value breaks the mapping.
     */
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("status_text")
    private String statusText;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

}
