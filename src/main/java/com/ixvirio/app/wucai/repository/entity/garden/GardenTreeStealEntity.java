/*
 * Mirrors GardenTreeReapEntity field for field, but reads its item list from the steals key and
 * uses GardenTreeReapEntity.ReapsDTO as the item type.
 */
package com.ixvirio.app.wucai.repository.entity.garden;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GardenTreeStealEntity implements Serializable {

    @SerializedName("gold_fruit")
    private int goldFruit;
    @SerializedName("general_fruit")
    private int generalFruit;
    /**
     * Because the element type is defined in GardenTreeReapEntity, adding a field to ReapsDTO
     * changes what both reap and steal results carry.
     */
    @SerializedName("steals")
    private List<GardenTreeReapEntity.ReapsDTO> steals;

    /**
     * All three values are required. A null steals list is stored exactly as given.
     */
    public GardenTreeStealEntity(int goldFruit, int generalFruit, List<GardenTreeReapEntity.ReapsDTO> steals) {
        this.goldFruit = goldFruit;
        this.generalFruit = generalFruit;
        this.steals = steals;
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

    public List<GardenTreeReapEntity.ReapsDTO> getSteals() {
        return steals;
    }

    public void setSteals(List<GardenTreeReapEntity.ReapsDTO> steals) {
        this.steals = steals;
    }

}
