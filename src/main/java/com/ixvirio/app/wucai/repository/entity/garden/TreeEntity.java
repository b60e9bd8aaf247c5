/*
 * Describes the state of one tree: an int status, three long timing values, and the props applied
 * to it, each a pid and use_ts pair. The class and its nested PropsDTO are Serializable, but
 * serialization works only if the props list is itself a serializable List implementation.
 * toString writes out every field, including each prop.
 */
package com.ixvirio.app.wucai.repository.entity.garden;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TreeEntity implements Serializable {

    /**
     * A plain int. This class gives no meaning to its values.
     */
    @SerializedName("status")
    private int status;
    /**
     * count_down, total_grown_ts and next_count_down are each kept as parsed. Nothing here
     * enforces any relation between them.
     */
    @SerializedName("count_down")
    private long countDown;
    @SerializedName("total_grown_ts")
    private long totalGrownTs;
    @SerializedName("next_count_down")
    private long nextCountDown;
    @SerializedName("props")
    private List<PropsDTO> props;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public long getTotalGrownTs() {
        return totalGrownTs;
    }

    public void setTotalGrownTs(long totalGrownTs) {
        this.totalGrownTs = totalGrownTs;
    }

    public long getNextCountDown() {
        return nextCountDown;
    }

    public void setNextCountDown(long nextCountDown) {
        this.nextCountDown = nextCountDown;
    }

    public List<PropsDTO> getProps() {
        return props;
    }

    public void setProps(List<PropsDTO> props) {
        this.props = props;
    }

    @Override
    public String toString() {
        // With no props set, the output ends with props=null. With one prop of pid 3 and useTs
        // 100, it ends with props=[PropsDTO{pid=3, useTs=100}], because the list prints each
        // element's own toString.
        return "TreeEntity{" +
                "status=" + status +
                ", countDown=" + countDown +
                ", totalGrownTs=" + totalGrownTs +
                ", nextCountDown=" + nextCountDown +
                ", props=" + props +
                '}';
    }

    public static class PropsDTO implements Serializable{

        @SerializedName("pid")
        private int pid;
        @SerializedName("use_ts")
        private long useTs;

        /**
         * Lets code build a prop directly. Gson finds no no-arg constructor, so it fills pid and
         * use_ts without calling this one.
         */
        public PropsDTO(int pid, long useTs) {
            this.pid = pid;
            this.useTs = useTs;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public long getUseTs() {
            return useTs;
        }

        public void setUseTs(long useTs) {
            this.useTs = useTs;
        }

        @Override
        public String toString() {
            return "PropsDTO{" +
                    "pid=" + pid +
                    ", useTs=" + useTs +
                    '}';
        }
    }

}
