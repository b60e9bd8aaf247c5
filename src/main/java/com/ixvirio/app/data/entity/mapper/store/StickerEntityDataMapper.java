/*
 * Converts sticker records between three shapes: the data-layer StickerEntity, the domain Sticker
 * and StickerItem, and the database bean StickerDBEntity. Each list method walks its input in
 * order and calls the matching single-item method, so the output keeps the input's order and
 * length. A null or empty list gives a new empty ArrayList, never null. Each single-item method
 * copies fields one by one into a fresh object and returns null for null input, so a null element
 * in a list becomes a null element in the result. The mapper keeps no state between calls.
 */
package com.ixvirio.app.data.entity.mapper.store;

import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.data.entity.store.StickerItemEntity;
import com.ixvirio.app.database.bean.StickerDBEntity;
import com.ixvirio.app.domain.model.store.Sticker;
import com.ixvirio.app.domain.model.store.StickerItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StickerEntityDataMapper {

    @Inject
    public StickerEntityDataMapper() {
    }

    /**
     * Maps data-layer entities to domain stickers; result index i holds the conversion of input
     * index i, for example a three-element input gives a three-element result.
     */
    public List<Sticker> transformStickerList(List<StickerEntity> stickerList) {
        List<Sticker> stickers = new ArrayList<>();
        // A null list and an empty list take the same path and both return the empty list created
        // above.
        if (stickerList != null && !stickerList.isEmpty()) {
            for (StickerEntity stickerEntity : stickerList) {
                stickers.add(transformItem(stickerEntity));
            }
        }
        return stickers;
    }

    /**
     * One of three transformItem overloads; Java picks the overload by the argument's declared
     * type, so a StickerEntity argument lands here and a StickerDBEntity argument lands in the
     * database overload.
     */
    public Sticker transformItem(StickerEntity stickerEntity) {
        Sticker sticker = null;
        if (stickerEntity != null) {
            sticker = new Sticker();
            sticker.setId(stickerEntity.getId());
            sticker.setName(stickerEntity.getName());
            sticker.setIntro(stickerEntity.getIntro());
            sticker.setThumbUrl(stickerEntity.getThumbUrl());
            sticker.setCount(stickerEntity.getCount());
            sticker.setCoverUrl(stickerEntity.getCoverUrl());
            sticker.setCoverBgUrl(stickerEntity.getCoverBgUrl());
            sticker.setPrice(stickerEntity.getPrice());
            sticker.setVipPrice(stickerEntity.getVipPrice());
            // The entity exposes purchased through isPurchased, while free, new and download use
            // get accessors; transformToEntity and transformToDB read them the same way.
            sticker.setPurchased(stickerEntity.isPurchased());
            sticker.setFree(stickerEntity.getFree());
            sticker.setSort(stickerEntity.getSort());
            sticker.setNew(stickerEntity.getNew());
            sticker.setDownload(stickerEntity.getDownload());
            sticker.setUpdateTs(stickerEntity.getUpdateTs());
            sticker.setZipUrl(stickerEntity.getZipUrl());
        }
        return sticker;
    }

    /**
     * Database direction: turns rows read from storage into data-layer entities, one per row and
     * in row order.
     */
    public List<StickerEntity> transformDBList(List<StickerDBEntity> stickerDBEntities) {
        List<StickerEntity> stickerList = new ArrayList<>();
        if (stickerDBEntities != null && !stickerDBEntities.isEmpty()) {
            for (StickerDBEntity stickerDBEntity : stickerDBEntities) {
                stickerList.add(transformItem(stickerDBEntity));
            }
        }
        return stickerList;
    }

    /**
     * Copies the same sixteen values as transformToDB, in reverse, so a bean converted to an
     * entity and back carries the same field values.
     */
    public StickerEntity transformItem(StickerDBEntity stickerDBEntity) {
        StickerEntity stickerEntity = null;
        if (stickerDBEntity != null) {
            stickerEntity = new StickerEntity();
            // The bean stores the sticker's id as stickerId; it becomes id here, and transformToDB
            // maps id back to stickerId.
            stickerEntity.setId(stickerDBEntity.getStickerId());
            stickerEntity.setName(stickerDBEntity.getName());
            stickerEntity.setIntro(stickerDBEntity.getIntro());
            stickerEntity.setThumbUrl(stickerDBEntity.getThumbUrl());
            stickerEntity.setCount(stickerDBEntity.getCount());
            stickerEntity.setCoverUrl(stickerDBEntity.getCoverUrl());
            stickerEntity.setCoverBgUrl(stickerDBEntity.getCoverBgUrl());
            stickerEntity.setPrice(stickerDBEntity.getPrice());
            stickerEntity.setVipPrice(stickerDBEntity.getVipPrice());
            stickerEntity.setPurchased(stickerDBEntity.getPurchased());
            stickerEntity.setFree(stickerDBEntity.getFree());
            stickerEntity.setSort(stickerDBEntity.getSort());
            // The bean names these isNew and isDownload, while the entity names them new and
            // download; keep both directions in step when renaming either side.
            stickerEntity.setNew(stickerDBEntity.getIsNew());
            stickerEntity.setDownload(stickerDBEntity.getIsDownload());
            stickerEntity.setUpdateTs(stickerDBEntity.getUpdateTs());
            stickerEntity.setZipUrl(stickerDBEntity.getZipUrl());
        }
        return stickerEntity;
    }

    /**
     * Prepares entities for storage by converting each one with transformToDB.
     */
    public List<StickerDBEntity> transformToDBList(List<StickerEntity> stickerList) {
        List<StickerDBEntity> stickerDBEntities = new ArrayList<>();
        if (stickerList != null && !stickerList.isEmpty()) {
            for (StickerEntity stickerEntity : stickerList) {
                stickerDBEntities.add(transformToDB(stickerEntity));
            }
        }
        return stickerDBEntities;
    }

    /**
     * Reverse of transformStickerList: turns domain stickers back into data-layer entities.
     */
    public List<StickerEntity> transformToEntityList(List<Sticker> stickerList) {
        List<StickerEntity> stickerEntities = new ArrayList<>();
        if (stickerList != null && !stickerList.isEmpty()) {
            for (Sticker sticker : stickerList) {
                stickerEntities.add(transformToEntity(sticker));
            }
        }
        return stickerEntities;
    }

    /**
     * Mirrors transformItem(StickerEntity) field for field, so a sticker taken entity to domain
     * and back keeps all sixteen values.
     */
    public StickerEntity transformToEntity(Sticker sticker) {
        StickerEntity stickerEntity = null;
        if (sticker != null) {
            stickerEntity = new StickerEntity();
            stickerEntity.setId(sticker.getId());
            stickerEntity.setName(sticker.getName());
            stickerEntity.setIntro(sticker.getIntro());
            stickerEntity.setThumbUrl(sticker.getThumbUrl());
            stickerEntity.setCount(sticker.getCount());
            stickerEntity.setCoverUrl(sticker.getCoverUrl());
            stickerEntity.setCoverBgUrl(sticker.getCoverBgUrl());
            stickerEntity.setPrice(sticker.getPrice());
            stickerEntity.setVipPrice(sticker.getVipPrice());
            stickerEntity.setPurchased(sticker.isPurchased());
            stickerEntity.setFree(sticker.getFree());
            stickerEntity.setSort(sticker.getSort());
            stickerEntity.setNew(sticker.getNew());
            stickerEntity.setDownload(sticker.getDownload());
            stickerEntity.setUpdateTs(sticker.getUpdateTs());
            stickerEntity.setZipUrl(sticker.getZipUrl());
        }
        return stickerEntity;
    }

    /**
     * Builds the database bean from an entity, writing id into stickerId and new/download into
     * isNew/isDownload.
     */
    public StickerDBEntity transformToDB(StickerEntity stickerEntity) {
        StickerDBEntity stickerDBEntity = null;
        if (stickerEntity != null) {
            stickerDBEntity = new StickerDBEntity();
            stickerDBEntity.setStickerId(stickerEntity.getId());
            stickerDBEntity.setName(stickerEntity.getName());
            stickerDBEntity.setIntro(stickerEntity.getIntro());
            stickerDBEntity.setThumbUrl(stickerEntity.getThumbUrl());
            stickerDBEntity.setCount(stickerEntity.getCount());
            stickerDBEntity.setCoverUrl(stickerEntity.getCoverUrl());
            stickerDBEntity.setCoverBgUrl(stickerEntity.getCoverBgUrl());
            stickerDBEntity.setPrice(stickerEntity.getPrice());
            stickerDBEntity.setVipPrice(stickerEntity.getVipPrice());
            stickerDBEntity.setPurchased(stickerEntity.isPurchased());
            stickerDBEntity.setFree(stickerEntity.getFree());
            stickerDBEntity.setSort(stickerEntity.getSort());
            stickerDBEntity.setIsNew(stickerEntity.getNew());
            stickerDBEntity.setIsDownload(stickerEntity.getDownload());
            stickerDBEntity.setUpdateTs(stickerEntity.getUpdateTs());
            stickerDBEntity.setZipUrl(stickerEntity.getZipUrl());
        }
        return stickerDBEntity;
    }

    /**
     * Maps the items inside a sticker set; same null, empty and ordering rules as the other list
     * methods.
     */
    public List<StickerItem> transformStickerItemList(List<StickerItemEntity> stickerItemList) {
        List<StickerItem> stickerItems = new ArrayList<>();
        if (stickerItemList != null && !stickerItemList.isEmpty()) {
            for (StickerItemEntity itemEntity : stickerItemList) {
                stickerItems.add(transformItem(itemEntity));
            }
        }
        return stickerItems;
    }

    /**
     * Copies only id, stickerId, rank and url; stickerId links the item to its parent Sticker.
     */
    public StickerItem transformItem(StickerItemEntity stickerItemEntity) {
        StickerItem stickerItem = null;
        if (stickerItemEntity != null) {
            stickerItem = new StickerItem();
            stickerItem.setId(stickerItemEntity.getId());
            stickerItem.setStickerId(stickerItemEntity.getStickerId());
            stickerItem.setRank(stickerItemEntity.getRank());
            stickerItem.setUrl(stickerItemEntity.getUrl());
        }
        return stickerItem;
    }

}
