package com.ixvirio.app.common.view;

/**
 * One cell of the emoji panel: the text that goes into the input, the drawable that stands for it,
 * and for a unicode emoji its code point in hex.
 */
public class EmojiItem {
    /** The text of the panel's delete cell. */
    public static final String DELETE = "[删除]";

    private final String text;
    private final String resName;
    private final String unicode;

    public EmojiItem(String text, String resName, String unicode) {
        this.text = text;
        this.resName = resName;
        this.unicode = unicode;
    }

    public String getText() {
        return text;
    }

    public String getResName() {
        return resName;
    }

    /**
     * @return the code point in hex, e.g. "1f60a"; null for an emoji drawn from its drawable
     */
    public String getUnicode() {
        return unicode;
    }

    public boolean isUnicode() {
        return unicode != null;
    }
}
