package com.ixvirio.app.wucai.repository.entity;

import java.util.List;

/**
 * Gson body holding a list of user ids.
 */
public class UidEntity {

    private List<Long> list;

    public List<Long> getList() {
        return list;
    }

    public void setList(List<Long> list) {
        this.list = list;
    }

}
