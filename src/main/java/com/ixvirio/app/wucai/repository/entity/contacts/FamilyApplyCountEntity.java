/*
 * Wraps a list of ApplyCount pairs, each tying a family gid to an int count, with no logic; the
 * list is null when unset, and nothing here keeps gids unique, so one gid may appear twice.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

/**
 * Pending join requests per family the user manages.
 */
public class FamilyApplyCountEntity {

    private List<ApplyCount> list;

    public List<ApplyCount> getList() {
        return list;
    }

    public void setList(List<ApplyCount> list) {
        this.list = list;
    }

    public static class ApplyCount {

        private long gid;
        private int count;

        public long getGid() {
            return gid;
        }

        public void setGid(long gid) {
            this.gid = gid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

}
