package com.mob.secverify;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for SecVerify's UiLocationHelper (MobTech, closed, not served): the screen positions of
 * the authorization page's views. The stand-in never lays out that page, so the map is empty.
 */
public class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();

    private UiLocationHelper() {
    }

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    public HashMap<String, List<Integer>> getViewLocations() {
        return new HashMap<>();
    }
}
