/*
 * Wraps one list of SuggestEntity items. getList returns the stored list itself, and returns null
 * until setList or parsing fills it.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

public class SuggestListEntity {

    private List<SuggestEntity> list;

    public List<SuggestEntity> getList() {
        return list;
    }

    public void setList(List<SuggestEntity> list) {
        this.list = list;
    }
}
