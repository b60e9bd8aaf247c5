/*
 * Wraps a list of TrendsListTopicInfo and is Serializable. At runtime that also requires the list
 * and its elements to be serializable, and the list is null until set.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.io.Serializable;
import java.util.List;

public class TrendsIndexListEntity implements Serializable {

    private List<TrendsListTopicInfo> list;

    public List<TrendsListTopicInfo> getList() {
        return list;
    }

    public void setList(List<TrendsListTopicInfo> list) {
        this.list = list;
    }
}
