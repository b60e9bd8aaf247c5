package com.dorrotro.lib.ads.entity;

/**
 * One file of an ad's material, e.g. an image.
 */
public class ResourceEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
