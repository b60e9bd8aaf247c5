package com.dorrotro.lib.ads.entity;

import java.util.List;

/**
 * The material an ad shows.
 */
public class MaterialEntity {

    private List<ResourceEntity> imageList;

    public List<ResourceEntity> getImageList() {
        return imageList;
    }
}
