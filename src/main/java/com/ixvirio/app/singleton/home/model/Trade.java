package com.ixvirio.app.singleton.home.model;

/**
 * A trade as the trade list shows it: a name and the name of its icon's drawable.
 */
public class Trade {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
