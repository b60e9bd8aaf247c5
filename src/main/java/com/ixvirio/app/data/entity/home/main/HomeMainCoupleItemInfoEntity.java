package com.ixvirio.app.data.entity.home.main;

/**
 * One count on the couple's home page as the server gives it: its number, name and unit.
 */
public class HomeMainCoupleItemInfoEntity {

    private int count;
    private String name;
    private String unit;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
