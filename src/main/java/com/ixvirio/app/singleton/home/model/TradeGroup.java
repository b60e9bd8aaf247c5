package com.ixvirio.app.singleton.home.model;

import java.util.List;

/**
 * A group of trades (read from trade.json): the group's name and icon, and its trades' names.
 */
public class TradeGroup extends Trade {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
