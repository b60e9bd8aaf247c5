/*
 * Maps the home screen's couple summary from its data entity to the domain HomeMainCoupleInfo.
 * Header, footer, update timestamp and the five counters are copied field by field, and the item
 * list goes through the list overload. The mapper keeps no state.
 */
package com.ixvirio.app.data.entity.mapper.home.main;

import com.ixvirio.app.data.entity.home.main.HomeMainCoupleInfoEntity;
import com.ixvirio.app.data.entity.home.main.HomeMainCoupleItemInfoEntity;
import com.ixvirio.app.domain.model.home.main.HomeMainCoupleInfo;
import com.ixvirio.app.domain.model.home.main.HomeMainCoupleItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeMainCoupleInfoEntityDataMapper {

    @Inject
    public HomeMainCoupleInfoEntityDataMapper() {
    }

    /**
     * The entity must not be null. Its item list must not be null either, because the list
     * overload calls size() on it directly.
     */
    public HomeMainCoupleInfo transform(HomeMainCoupleInfoEntity entity) {

        HomeMainCoupleInfo info = new HomeMainCoupleInfo();
        info.setFooter(entity.getFooter());
        info.setHeader(entity.getHeader());
        info.setCoupleItemInfoList(transform(entity.getCoupleItemInfoList()));
        info.setLastUpdateTs(entity.getLastUpdateTs());
        info.setMessageCount(entity.getMessageCount());
        info.setPhotoCount(entity.getPhotoCount());
        info.setAnniversaryCount(entity.getAnniversaryCount());
        info.setDairyCount(entity.getDairyCount());
        info.setDistanceCount(entity.getDistanceCount());

        return info;

    }

    /**
     * Produces one HomeMainCoupleItemInfo per entity, copying count, name and unit in order. An
     * empty list gives a new empty list, and both return paths return that same list.
     */
    public List<HomeMainCoupleItemInfo> transform(List<HomeMainCoupleItemInfoEntity> entities) {

        List<HomeMainCoupleItemInfo> dataList = new ArrayList<>();
        if (entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                HomeMainCoupleItemInfo dataItem = new HomeMainCoupleItemInfo();
                dataItem.setCount(entities.get(i).getCount());
                dataItem.setName(entities.get(i).getName());
                dataItem.setUnit(entities.get(i).getUnit());
                dataList.add(dataItem);
            }
            return dataList;
        }
        return dataList;
    }

}
