/*
 * Converts mark data between three shapes: the network MarkEntity, the database MarkDBEntity and
 * the domain MarkInfo. Each of the three list methods loops over its input and hands every element
 * to a single-item method, and returns an empty list for null or empty input. Only the network
 * path recurses: transformEntityItem calls back into transformListEntityToMarkData for a non-empty
 * sub list, so nested marks become nested MarkInfo trees. The database shapes carry subIds only
 * and no sub list.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.data.entity.mark.MarkEntity;
import com.ixvirio.app.database.bean.MarkDBEntity;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.mark.MarkInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class MarkEntityDataMapper {

    @Inject
    public MarkEntityDataMapper() {
    }

    public List<MarkInfo> transformListEntityToMarkData(List<MarkEntity> markEntityList) {
        List<MarkInfo> markList = new ArrayList<>();
        if (markEntityList != null && !markEntityList.isEmpty()) {
            for (MarkEntity entity : markEntityList) {
                markList.add(transformEntityItem(entity));
            }
        }
        return markList;
    }

    public List<MarkInfo> transformListDBToMarkData(List<MarkDBEntity> markEntityList) {
        List<MarkInfo> markList = new ArrayList<>();
        if (markEntityList != null && !markEntityList.isEmpty()) {
            for (MarkDBEntity entity : markEntityList) {
                markList.add(transformItemToMarkInfo(entity));
            }
        }
        return markList;
    }

    public List<MarkDBEntity> transformListMarkInfoToDB(List<MarkInfo> markInfos) {
        List<MarkDBEntity> markList = new ArrayList<>();
        if (markInfos != null && !markInfos.isEmpty()) {
            for (MarkInfo info : markInfos) {
                markList.add(transformItem(info));
            }
        }
        return markList;
    }

    /**
     * Copies the entity id into markId, plus module id, style, value, show flag, level and subIds.
     */
    public MarkInfo transformEntityItem(MarkEntity markEntity) {
        MarkInfo markInfo = new MarkInfo();
        markInfo.setMarkId(markEntity.getId());
        markInfo.setModuleId(markEntity.getModuleId());
        markInfo.setStyle(markEntity.getStyle());
        markInfo.setValue(markEntity.getValue());
        markInfo.setShow(markEntity.isShow());
        // Sets the sub list only when it is non-empty, so for a null or empty one the MarkInfo
        // keeps its own default. For example, a mark with two children that each have one child
        // gives a three-level MarkInfo tree, one recursive call per level.
        if (markEntity.getSubList() != null && markEntity.getSubList().size() > 0) {
            markInfo.setSubList(transformListEntityToMarkData(markEntity.getSubList()));
        }
        markInfo.setLevel(markEntity.getLevel());
        markInfo.setSubIds(markEntity.getSubIds());
        return markInfo;
    }

    /**
     * Leaves the sub list unset, so after a database round trip the nesting is available only
     * through subIds.
     */
    public MarkInfo transformItemToMarkInfo(MarkDBEntity markDBEntity) {
        MarkInfo markInfo = new MarkInfo();
        markInfo.setMarkId(markDBEntity.getMarkId());
        markInfo.setModuleId(markDBEntity.getModuleId());
        markInfo.setStyle(markDBEntity.getStyle());
        markInfo.setValue(markDBEntity.getValue());
        markInfo.setShow(markDBEntity.getIsShow());
        markInfo.setLevel(markDBEntity.getLevel());
        markInfo.setSubIds(markDBEntity.getSubIds());
        return markInfo;
    }

    /**
     * Copies back the same seven fields that transformItemToMarkInfo reads. Those two methods
     * mirror each other, so a field added to one should be added to the other.
     */
    public MarkDBEntity transformItem(MarkInfo markInfo) {
        MarkDBEntity mark = new MarkDBEntity();
        mark.setMarkId(markInfo.getMarkId());
        mark.setModuleId(markInfo.getModuleId());
        mark.setStyle(markInfo.getStyle());
        mark.setValue(markInfo.getValue());
        mark.setIsShow(markInfo.isShow());
        mark.setLevel(markInfo.getLevel());
        mark.setSubIds(markInfo.getSubIds());
        return mark;
    }
}
