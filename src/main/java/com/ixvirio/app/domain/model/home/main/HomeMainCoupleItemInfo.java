package com.ixvirio.app.domain.model.home.main;

/**
 * One count on the couple's home page: its number, name and unit.
 */
public class HomeMainCoupleItemInfo {

    private int count;
    private String name;
    private String unit;

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
