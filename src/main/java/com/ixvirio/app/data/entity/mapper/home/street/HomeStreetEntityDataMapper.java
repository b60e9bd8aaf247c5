/*
 * Converts home street entries in both directions between the data entity HomeStreetDataEntity and
 * the domain HomeStreetItem. Each item's scalar fields and icon are copied. Its nested subList is
 * converted by calling back into the list method, so trees of any depth are mapped recursively.
 * The coupleOnly flag is an int in the entity and a boolean in the domain model.
 */
package com.ixvirio.app.data.entity.mapper.home.street;

import com.ixvirio.app.data.entity.ImageInfoEntity;
import com.ixvirio.app.data.entity.home.street.HomeStreetDataEntity;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.home.street.HomeStreetItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class HomeStreetEntityDataMapper {

    @Inject
    public HomeStreetEntityDataMapper() {
    }


    /**
     * The list must be non-null. Elements are mapped in order through transformItem, which
     * recurses into sub-lists.
     */
    public List<HomeStreetItem> transform(List<HomeStreetDataEntity> entityList) {
        List<HomeStreetItem> list = new ArrayList<>();
        for (HomeStreetDataEntity entity : entityList) {
            list.add(transformItem(entity));
        }
        return list;
    }

    public HomeStreetItem transformItem(HomeStreetDataEntity demoEntity) {
        HomeStreetItem item = new HomeStreetItem();
        item.setId(demoEntity.getId());
        item.setModuleId(demoEntity.getModuleId());
        item.setTitle(demoEntity.getTitle());
        item.setSubTitle(demoEntity.getSubTitle());
        // Only the value 1 counts as couple-only; 0, 2 or any other int becomes false.
        item.setCoupleOnly(1 == demoEntity.isCoupleOnly());
        item.setXeaUrl(demoEntity.getXeaUrl());
        item.setItemType(demoEntity.getItemType());

        // A null icon leaves the item's icon unset rather than creating an empty ImageInfo.
        if (demoEntity.getIcon() != null) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setUrl(demoEntity.getIcon().getUrl());
            imageInfo.setHeight(demoEntity.getIcon().getHeight());
            imageInfo.setWidth(demoEntity.getIcon().getWidth());
            item.setIcon(imageInfo);
        }
        // A null or empty sub-list leaves the item's subList unset, so this method never gives the
        // domain item an empty list. A non-empty sub-list recurses through transform.
        if (demoEntity.getSubList() != null && demoEntity.getSubList().size() > 0) item.setSubList(transform(demoEntity.getSubList()));
        return item;
    }

    public HomeStreetDataEntity transformItem(HomeStreetItem homeStreetItem) {
        HomeStreetDataEntity entity = new HomeStreetDataEntity();
        entity.setId(homeStreetItem.getId());
        entity.setModuleId(homeStreetItem.getModuleId());
        entity.setTitle(homeStreetItem.getTitle());
        entity.setSubTitle(homeStreetItem.getSubTitle());
        // true is stored as 1 and false as 0. An entity value of 2, for example, becomes false in
        // the domain model and then 0 on the way back.
        entity.setCoupleOnly(homeStreetItem.isCoupleOnly() ? 1 : 0);
        entity.setXeaUrl(homeStreetItem.getXeaUrl());
        entity.setItemType(homeStreetItem.getItemType());

        if (homeStreetItem.getIcon() != null) {
            ImageInfoEntity imageInfoEntity = new ImageInfoEntity();
            imageInfoEntity.setUrl(homeStreetItem.getIcon().getUrl());
            imageInfoEntity.setHeight(homeStreetItem.getIcon().getHeight());
            imageInfoEntity.setWidth(homeStreetItem.getIcon().getWidth());
            entity.setIcon(imageInfoEntity);
        }

        // Mirrors the entity-to-domain direction: only a non-empty sub-list is converted,
        // recursing through transformToHomeStreetEntity.
        if (homeStreetItem.getSubList() != null && homeStreetItem.getSubList().size() > 0) entity.setSubList(transformToHomeStreetEntity(homeStreetItem.getSubList()));

        return entity;
    }

    public List<HomeStreetDataEntity> transformToHomeStreetEntity(List<HomeStreetItem> homeStreetItems) {
        List<HomeStreetDataEntity> list = new ArrayList<>();
        for (HomeStreetItem homeStreetItem : homeStreetItems) {
            list.add(transformItem(homeStreetItem));
        }
        return list;
    }
}
