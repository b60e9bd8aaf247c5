/*
 * Copies face-collection items between three types: the database bean, the data-layer entity and
 * the domain FaceCollectionItem. Only the url is carried across each step. Each list method
 * delegates to the matching single-item method, one element at a time, and keeps the input order.
 * The class holds no state and is injected in activity scope through its @Inject constructor.
 */
package com.ixvirio.app.data.entity.mapper.face;

import com.ixvirio.app.data.entity.face.FaceCollectionEntity;
import com.ixvirio.app.database.bean.FaceCollectionDBEntity;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class FaceCollectionEntityDataMapper {


    @Inject
    public FaceCollectionEntityDataMapper() {
    }


    /**
     * A null or empty input gives a new empty list, never null. A null element maps to null and is
     * still added, so the output always has the same size as the input. Example: [a, null] becomes
     * [item with a's url, null].
     */
    public List<FaceCollectionItem> transformListEntityToData(List<FaceCollectionEntity> faceCollectionEntities) {
        List<FaceCollectionItem> collectionItems = new ArrayList<>();
        if (faceCollectionEntities != null && !faceCollectionEntities.isEmpty()) {
            for (FaceCollectionEntity faceCollectionEntity : faceCollectionEntities) {
                final FaceCollectionItem faceCollectionItem = transformItemEntityToData(faceCollectionEntity);
                collectionItems.add(faceCollectionItem);
            }
        }
        return collectionItems;
    }

    /**
     * Returns null for null input. Otherwise it returns a new item with only the url copied, so
     * any other entity fields are dropped.
     */
    public FaceCollectionItem transformItemEntityToData(FaceCollectionEntity faceCollectionEntity) {
        FaceCollectionItem emotionItem = null;

        if (faceCollectionEntity != null) {

            emotionItem = new FaceCollectionItem();

            emotionItem.setUrl(faceCollectionEntity.getUrl());

        }
        return emotionItem;
    }

    /**
     * Same contract as transformListEntityToData: null or empty input gives an empty list, and
     * null elements stay in place as null.
     */
    public List<FaceCollectionEntity> transformListDBEntityToEntity(List<FaceCollectionDBEntity> faceCollectionEntities) {
        List<FaceCollectionEntity> collectionEntities = new ArrayList<>();
        if (faceCollectionEntities != null && !faceCollectionEntities.isEmpty()) {
            for (FaceCollectionDBEntity faceCollectionEntity : faceCollectionEntities) {
                final FaceCollectionEntity faceCollectionItem = transformItemDBEntityToEntity(faceCollectionEntity);
                collectionEntities.add(faceCollectionItem);
            }
        }
        return collectionEntities;
    }

    /**
     * Null in gives null out, and the new entity carries only the url.
     */
    public FaceCollectionEntity transformItemDBEntityToEntity(FaceCollectionDBEntity faceCollectionDBEntity) {
        FaceCollectionEntity faceCollectionEntity = null;
        if (faceCollectionDBEntity != null) {
            faceCollectionEntity = new FaceCollectionEntity();
            faceCollectionEntity.setUrl(faceCollectionDBEntity.getUrl());
        }
        return faceCollectionEntity;
    }

    /**
     * As with the other list methods, the result has one entry per input, null entries included.
     */
    public List<FaceCollectionDBEntity> transformListEntityToDBEntity(List<FaceCollectionEntity> faceCollectionEntities) {
        List<FaceCollectionDBEntity> collectionEntities = new ArrayList<>();
        if (faceCollectionEntities != null && !faceCollectionEntities.isEmpty()) {
            for (FaceCollectionEntity faceCollectionEntity : faceCollectionEntities) {
                final FaceCollectionDBEntity faceCollectionItem = transformItemEntityToDBEntity(faceCollectionEntity);
                collectionEntities.add(faceCollectionItem);
            }
        }
        return collectionEntities;
    }

    /**
     * Null in gives null out, and the new bean carries only the url.
     */
    public FaceCollectionDBEntity transformItemEntityToDBEntity(FaceCollectionEntity faceCollectionEntity) {
        FaceCollectionDBEntity faceCollectionDBEntity = null;
        if (faceCollectionEntity != null) {
            faceCollectionDBEntity = new FaceCollectionDBEntity();
            faceCollectionDBEntity.setUrl(faceCollectionEntity.getUrl());
        }
        return faceCollectionDBEntity;
    }

}
