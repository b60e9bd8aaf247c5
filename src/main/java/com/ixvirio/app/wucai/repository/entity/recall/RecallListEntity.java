/*
 * Wraps a list of RecallEntity items. getList returns the held list itself, not a copy, and it is
 * null until setList is called.
 */
package com.ixvirio.app.wucai.repository.entity.recall;

import java.util.List;

public class RecallListEntity {
    private List<RecallEntity> list;

    public List<RecallEntity> getList() {
        return list;
    }

    public void setList(List<RecallEntity> list) {
        this.list = list;
    }

}
