/*
 * Converts inner notifications among three shapes: the domain InnerNotificationModel, the
 * data-layer InnerNotificationEntity and the database bean InnerDBNotificationEntity. Each
 * single-item method copies the same eight fields (title, content, module, group, count, params,
 * updated time, icon) into a newly created target. Each list method loops over its input and
 * delegates to the matching single-item method. The data-layer entity is the hub: models and
 * database beans are only converted to or from it, never directly to each other. No state is held,
 * so the methods can be called in any order.
 */
package com.ixvirio.app.data.entity.mapper.notification;

import com.ixvirio.app.data.entity.notification.InnerNotificationEntity;
import com.ixvirio.app.database.bean.InnerDBNotificationEntity;
import com.ixvirio.app.domain.model.notification.InnerNotificationModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InnerNotificationEntityDataMapper {

    @Inject
    public InnerNotificationEntityDataMapper() {
    }

    /**
     * Entity list to domain list. Returns a new list that is never null, and a null or empty input
     * gives an empty list. A null element becomes a null entry because transformItem returns null
     * for it, so the output size always matches the input size.
     */
    public List<InnerNotificationModel> transform(List<InnerNotificationEntity> notificationEntities) {
        List<InnerNotificationModel> notificationDomain = new ArrayList<InnerNotificationModel>();
        InnerNotificationModel contentModel;
        if (notificationEntities != null && notificationEntities.size() > 0) {
            for (InnerNotificationEntity contentEntity : notificationEntities) {
                contentModel = transformItem(contentEntity);
                notificationDomain.add(contentModel);
            }
        }
        return notificationDomain;
    }

    /**
     * Returns null for a null entity rather than an empty model, which is why the list methods can
     * hold null elements.
     */
    public InnerNotificationModel transformItem(InnerNotificationEntity entity) {
        InnerNotificationModel notificationModel = null;
        if (entity != null) {
            notificationModel = new InnerNotificationModel();
            notificationModel.setTitle(entity.getTitle());
            notificationModel.setContent(entity.getContent());
            notificationModel.setModule(entity.getModule());
            notificationModel.setGroup(entity.getGroup());
            notificationModel.setCount(entity.getCount());
            notificationModel.setParams(entity.getParams());
            notificationModel.setUpdatedAt(entity.getUpdatedAt());
            notificationModel.setIcon(entity.getIcon());
        }
        return notificationModel;
    }

    /**
     * Domain list back to entity list, with the same null, empty and size rules as transform.
     */
    public List<InnerNotificationEntity> transformList(List<InnerNotificationModel> notificationModels) {
        List<InnerNotificationEntity> entitys = new ArrayList<InnerNotificationEntity>();
        InnerNotificationEntity entity;
        if (notificationModels != null && notificationModels.size() > 0) {
            for (InnerNotificationModel model : notificationModels) {
                entity = transformItemToEntity(model);
                entitys.add(entity);
            }
        }
        return entitys;
    }


    /**
     * Reverse of transformItem; a null model yields null.
     */
    public InnerNotificationEntity transformItemToEntity(InnerNotificationModel model) {
        InnerNotificationEntity entity = null;
        if (model != null) {
            entity = new InnerNotificationEntity();
            entity.setTitle(model.getTitle());
            entity.setContent(model.getContent());
            entity.setModule(model.getModule());
            entity.setGroup(model.getGroup());
            entity.setCount(model.getCount());
            entity.setParams(model.getParams());
            entity.setUpdatedAt(model.getUpdatedAt());
            entity.setIcon(model.getIcon());
        }
        return entity;
    }

    /**
     * Entity list to database beans for storage; a null or empty input yields an empty list.
     */
    public List<InnerDBNotificationEntity> transformListToDB(List<InnerNotificationEntity> entities) {
        List<InnerDBNotificationEntity> dbs = new ArrayList<InnerDBNotificationEntity>();
        InnerDBNotificationEntity dbNotificationEntity;
        if (entities != null && entities.size() > 0) {
            for (InnerNotificationEntity entity : entities) {
                dbNotificationEntity = transformItemToDB(entity);
                dbs.add(dbNotificationEntity);
            }
        }
        return dbs;
    }

    public InnerDBNotificationEntity transformItemToDB(InnerNotificationEntity entity) {
        InnerDBNotificationEntity dbNotificationEntity = null;
        if (entity != null) {
            dbNotificationEntity = new InnerDBNotificationEntity();
            dbNotificationEntity.setTitle(entity.getTitle());
            dbNotificationEntity.setContent(entity.getContent());
            // The database bean names differ from the entity's: module goes to moduleId, group to
            // groupId and updatedAt to updateAt, and the database-to-entity overload below must
            // keep the same pairing.
            dbNotificationEntity.setModuleId(entity.getModule());
            dbNotificationEntity.setGroupId(entity.getGroup());
            dbNotificationEntity.setCount(entity.getCount());
            dbNotificationEntity.setParams(entity.getParams());
            dbNotificationEntity.setUpdateAt(entity.getUpdatedAt());
            dbNotificationEntity.setIcon(entity.getIcon());
        }
        return dbNotificationEntity;
    }

    /**
     * Database beans back to entities. The loop variable is an InnerDBNotificationEntity, so Java
     * overload resolution picks the database overload of transformItemToEntity rather than the
     * model one.
     */
    public List<InnerNotificationEntity> transformListToEntity(List<InnerDBNotificationEntity> dbEntitys) {
        List<InnerNotificationEntity> entities = new ArrayList<InnerNotificationEntity>();
        InnerNotificationEntity entity;

        if (dbEntitys != null && dbEntitys.size() > 0) {
            for (InnerDBNotificationEntity dbEntity : dbEntitys) {
                entity = transformItemToEntity(dbEntity);
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Overload of transformItemToEntity for database beans; a null bean yields null.
     */
    public InnerNotificationEntity transformItemToEntity(InnerDBNotificationEntity dbEntity) {
        InnerNotificationEntity entity = null;
        if (dbEntity != null) {
            entity = new InnerNotificationEntity();
            entity.setTitle(dbEntity.getTitle());
            entity.setContent(dbEntity.getContent());
            entity.setModule(dbEntity.getModuleId());
            entity.setGroup(dbEntity.getGroupId());
            entity.setCount(dbEntity.getCount());
            entity.setParams(dbEntity.getParams());
            entity.setUpdatedAt(dbEntity.getUpdateAt());
            entity.setIcon(dbEntity.getIcon());
        }
        return entity;
    }

}
