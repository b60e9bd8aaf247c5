/*
 * Pairs one emoji id with a list of RealEmoji. It implements Serializable, which succeeds at
 * runtime only if the list and every RealEmoji element in it are serializable too.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.io.Serializable;
import java.util.List;

public class EmojiUseByTopicEntity implements Serializable {

    private int emoji_id;
    private List<RealEmoji> list;

    public int getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    public List<RealEmoji> getList() {
        return list;
    }

    public void setList(List<RealEmoji> list) {
        this.list = list;
    }
}
