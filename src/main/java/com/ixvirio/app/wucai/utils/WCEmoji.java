/*
 * Provides a fixed emoji palette and a per-user list of recently used emoji, stored as one
 * comma-joined string in user preferences. getEmojiList copies the array into a cached list on
 * first use. saveAbstractEmojiLately moves or inserts an emoji at the front and trims the list to
 * seven. getAbstractEmojiLately splits the stored string back into a list.
 */
package com.ixvirio.app.wucai.utils;

import android.text.TextUtils;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WCEmoji {
    private static String[] emojiArray = new String[]{"🙂","🥺","😍","😳","😎","😭","☺️","😂","😴","🥺","😰","😡","😜","😁","😲","😞","😖","😤","🤢","🥱","😊","😶",
            "😏","😪","😨","🤣","🤠","🤬","🧐","🤫","😵‍💫","😓","☠️","😠","👋","😣","😦","👏","😛","😒","🙅‍♂️","😈","😟","😼","😘",
            "😑","😆","😷","😯","🤐","😱","🤦‍♂️","🤦‍♀️","🥰","😉","🌝","😋","😑","🤟","🍉","🤓","😅","🙀","🤔","🙄","🐶","🆗","😵","😻","😩","🤩","😚",
            "😿","🥲","🤪","👄","💗","💔","🫂","👍","👎","🤝","✌️","🤏","🤌","✊","👌","🙏","🍺","☕️","🎂","🌹","🥀","🔪","💣","💩","💤","☀️","🎉","🎁","🧧","🤑","🥂",
            "🎇","🧨","🐷","🤤","🙅‍♀️","🙃"};
    private static List<String> emojiList = new ArrayList<String>();


    public static List<String> getEmojiList() {
        // Once filled, the same list object is returned on every call, so any change a caller
        // makes to it stays in the cache.
        if (emojiList != null && emojiList.size() > 0) {
            return emojiList;
        }
        emojiList = new ArrayList<>();
        for (int i = 0; i < emojiArray.length; i++) {
            emojiList.add(emojiArray[i]);
        }
        return emojiList;
    }

    /**
     * 是否包含此表情
     */
    public static boolean hasEmojiList(String content) {
        // emojiList starts as an empty list and is never set to null here, so this check passes
        // and getEmojiList fills it on first use.
        if (emojiList == null) {
            return false;
        }
        return getEmojiList().contains(content);
    }


    public static void saveAbstractEmojiLately(String emoji) {
        String emojiCacheJson = SPTools.getUserSP().getString("topic_abstract_lately_use_emoji");
        // Nothing is stored yet, so the saved string is just this emoji.
        if (TextUtils.isEmpty(emojiCacheJson)) {
            List<String> lists = new ArrayList<>();
            lists.add(emoji);
            String emojiStr = listJoin(lists);
            SPTools.getUserSP().put("topic_abstract_lately_use_emoji", emojiStr);
        } else {
            List<String> lists = getListForCache(emojiCacheJson);
            int hasPosition = -1;
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).equals(emoji)) {
                    hasPosition = i;
                    break;
                }
            }
            // Removing an existing copy first makes a reused emoji move to the front instead of
            // appearing twice.
            if (hasPosition >= 0) {
                lists.remove(hasPosition);
            }

            // With seven entries left, index 6 is dropped before the insert: seven others plus a
            // new emoji stay at seven.
            if (lists.size() >= 7) {
                lists.remove(6);
            }
            lists.add(0, emoji);
            String newListJson = listJoin(lists);
            SPTools.getUserSP().put("topic_abstract_lately_use_emoji", newListJson);
        }
    }

    private static String listJoin(List<String> lists) {
        String joinStr = "";
        for (int i = 0; i < lists.size(); i++) {
            if (i == 0) {
                joinStr = joinStr + lists.get(i);
            } else {
                joinStr = joinStr + "," + lists.get(i);
            }
        }
        return joinStr;
    }

    private static List<String> getListForCache(String str) {
        // split drops trailing empty strings, so a string that ends in a comma gives no empty last
        // entry.
        String[] arrays = str.split(",");
        List<String> lists = new ArrayList<>();
        for (String content : arrays) {
            lists.add(content);
        }
        return lists;
    }

    public static List<String> getAbstractEmojiLately() {
        String emojiCacheJson = SPTools.getUserSP().getString("topic_abstract_lately_use_emoji");
        LogUtil.d("getAbstractEmojiLately emojiCacheJson {}", emojiCacheJson);
        if (TextUtils.isEmpty(emojiCacheJson)) {
            // Returns null, not an empty list, when nothing has been saved.
            return null;
        } else {
            List<String> emojiList = getListForCache(emojiCacheJson);
            return emojiList;
        }
    }
}
