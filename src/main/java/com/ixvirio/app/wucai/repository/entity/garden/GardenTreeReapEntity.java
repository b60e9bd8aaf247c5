/*
 * Records the result of a reap: gold and general fruit totals, plus a list of pid/num pairs under
 * the reaps key. The nested ReapsDTO is also the element type of GardenTreeStealEntity's steals
 * list, so both results share one item shape.
 */
package com.ixvirio.app.wucai.repository.entity.garden;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GardenTreeReapEntity implements Serializable {

    @SerializedName("gold_fruit")
    private int goldFruit;
    @SerializedName("general_fruit")
    private int generalFruit;
    @SerializedName("reaps")
    private List<ReapsDTO> reaps;

    /**
     * Lets code build a result directly. There is no no-arg constructor, so when Gson builds one
     * it allocates the object without running this constructor and fills the fields from the JSON.
     */
    public GardenTreeReapEntity(int goldFruit, int generalFruit, List<ReapsDTO> reaps) {
        this.goldFruit = goldFruit;
        this.generalFruit = generalFruit;
        this.reaps = reaps;
    }

    public int getGoldFruit() {
        return goldFruit;
    }

    public void setGoldFruit(int goldFruit) {
        this.goldFruit = goldFruit;
    }

    public int getGeneralFruit() {
        return generalFruit;
    }

    public void setGeneralFruit(int generalFruit) {
        this.generalFruit = generalFruit;
    }

    public List<ReapsDTO> getReaps() {
        return reaps;
    }

    public void setReaps(List<ReapsDTO> reaps) {
        this.reaps = reaps;
    }

    public static class ReapsDTO implements Serializable {

        @SerializedName("pid")
        private int pid;
        @SerializedName("num")
        private int num;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
