package com.dorrotro.lib.ads.entity;

/**
 * An ad as the ad service describes it (filled from JSON).
 */
public class AdEntity {

    private MaterialEntity material;

    public MaterialEntity getMaterial() {
        return material;
    }
}
