/*
 * Pairs a list of FriendRequestListEntity.ApplyInfo rows with an int total; total is stored apart
 * from the list, so it need not equal list.size().
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

/**
 * Locally cached page of friend requests.
 */
public class FriendRequestPageEntity {

    private List<FriendRequestListEntity.ApplyInfo> list;
    private int total;

    public List<FriendRequestListEntity.ApplyInfo> getList() {
        return list;
    }

    public void setList(List<FriendRequestListEntity.ApplyInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
