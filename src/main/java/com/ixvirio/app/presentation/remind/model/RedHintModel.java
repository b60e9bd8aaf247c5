package com.ixvirio.app.presentation.remind.model;

/**
 * A red hint on an entry: whether it shows, and as what (0 a dot, 1 a number, 2 a text, held in
 * data).
 */
public class RedHintModel {

    private int type;
    private String data;
    private boolean show;

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public boolean isShow() {
        return show;
    }
}
