/*
 * Carries an error code and text as a mutable bean. The empty constructor leaves code at 0 and
 * content null until the setters fill them, and toString prints both for logs.
 */
package com.dorrotro.common.entity;

/**
 * Request error: error code and message
 */
public class RequestError {
    private int code;
    private String content;

    public RequestError() {
    }

    public RequestError(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RequestError{code=" + code + ", content='" + content + "'}";
    }
}
