package com.ixvirio.app.common.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emojis of the chat's emoji panel: unicode emojis, put into the text as the characters
 * themselves (their drawable only marks them as known).
 */
public class EmojiData {
    private static final String[] CODE_POINTS = {
            "1f600", "1f601", "1f602", "1f603", "1f604", "1f605", "1f606", "1f609", "1f60a", "1f60b",
            "1f60d", "1f618", "1f61c", "1f61d", "1f60e", "1f60f", "1f612", "1f613", "1f614", "1f616",
            "1f617", "1f61a", "1f620", "1f621", "1f622", "1f623", "1f624", "1f625", "1f628", "1f62a",
            "1f62d", "1f630", "1f631", "1f632", "1f633", "1f634", "1f637", "1f44d", "1f44f", "2764"};
    private static List<EmojiItem> emojis;

    private EmojiData() {
    }

    public static synchronized List<EmojiItem> getEmojis() {
        if (emojis == null) {
            List<EmojiItem> list = new ArrayList<>(CODE_POINTS.length);
            for (String codePoint : CODE_POINTS) {
                list.add(new EmojiItem(new String(Character.toChars(Integer.parseInt(codePoint, 16))),
                        "old_emoji_unicode", codePoint));
            }
            emojis = Collections.unmodifiableList(list);
        }
        return emojis;
    }
}
