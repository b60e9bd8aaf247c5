package com.ixvirio.app.wucai.repository.entity.chat;

import java.util.List;

/**
 * Love words the server offers for a chat.
 */
public class LoveWordsEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
