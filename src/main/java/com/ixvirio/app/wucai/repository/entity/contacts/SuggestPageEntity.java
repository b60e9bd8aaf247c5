/*
 * Has the same single-list shape as SuggestListEntity but is a separate type, so one can't be used
 * where the other is expected.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

public class SuggestPageEntity {

    private List<SuggestEntity> list;

    public List<SuggestEntity> getList() {
        return list;
    }

    public void setList(List<SuggestEntity> list) {
        this.list = list;
    }
}
