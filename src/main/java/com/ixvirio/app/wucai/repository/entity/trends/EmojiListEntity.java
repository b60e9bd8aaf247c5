/*
 * Wraps a list of RealEmoji items. The list is null until setList is called, so callers check for
 * null before iterating.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.util.List;

public class EmojiListEntity {
    private List<RealEmoji> list;

    public List<RealEmoji> getList() {
        return list;
    }

    public void setList(List<RealEmoji> list) {
        this.list = list;
    }
}
