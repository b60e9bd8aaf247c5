package com.dorrotro.common.executor.net.http;

/**
 * The "msg" object of a failed server answer: the text to show and how to show it. Its JSON form
 * is the message of a {@link com.dorrotro.lib.http.BizErrorData}.
 */
public class ErrorMessage {

    /** 1: show the content to the user. */
    private int display;
    private String content;

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
