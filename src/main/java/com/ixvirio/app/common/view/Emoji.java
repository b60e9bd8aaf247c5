package com.ixvirio.app.common.view;

/**
 * One emoji of the picker: the text it stands for and the drawable it is drawn from. The delete
 * key is the emoji whose text is {@link #DELETE_TAG}.
 */
public class Emoji {

    public static final String DELETE_TAG = "[delete]";

    private final String text;
    private final String file;

    public Emoji(String text, String file) {
        this.text = text;
        this.file = file;
    }

    /**
     * The name of the drawable.
     */
    public String getFile() {
        return file;
    }
}
