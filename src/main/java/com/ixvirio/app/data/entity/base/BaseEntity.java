package com.ixvirio.app.data.entity.base;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the server's JSON responses: the "error" object, null when the call succeeded.
 * Subclasses add their own "data" field.
 */
public class BaseEntity {

    @SerializedName("error")
    private ErrorBean error;

    private boolean success;

    public ErrorBean getError() {
        return error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The "error" object of a failed response.
     */
    public static class ErrorBean {
        @SerializedName("code")
        private int code;
        @SerializedName("type")
        private int type;
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;

        public int getCode() {
            return code;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
