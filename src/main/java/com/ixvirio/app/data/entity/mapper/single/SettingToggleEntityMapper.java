/*
 * Converts notification and visibility settings between the domain NotificationSetting and the
 * SettingToggleEntity wrapper, whose values sit in a nested DataEntity. Four display filters
 * (distance, low and high age, sex) and four switches (receive notifications, shield contacts,
 * show notification detail, do not disturb) are copied one to one in each direction.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.SettingToggleEntity;
import com.ixvirio.app.domain.model.single.NotificationSetting;

public final class SettingToggleEntityMapper {

    private SettingToggleEntityMapper() {

    }

    public static SettingToggleEntity transform(NotificationSetting notificationSetting) {
        // Always returns a wrapper with a DataEntity attached and success set to true, even for a
        // null setting; in that case the data keeps its default values.
        SettingToggleEntity settingToggleEntity = new SettingToggleEntity();
        SettingToggleEntity.DataEntity dataEntity = new SettingToggleEntity.DataEntity();

        if (notificationSetting != null) {
            dataEntity.setShowDistance(notificationSetting.getShowDistance());
            // The age bounds are copied as two separate values, so their order is whatever the
            // setting holds.
            dataEntity.setShowAgeLow(notificationSetting.getShowAgeLow());
            dataEntity.setShowAgeHigh(notificationSetting.getShowAgeHigh());
            dataEntity.setShowSex(notificationSetting.getShowSex());
            dataEntity.setIsReceiveNotification(notificationSetting.isReceiveNotification());
            dataEntity.setIsShieldContact(notificationSetting.isShieldContact());
            dataEntity.setIsShowNotificationDetail(notificationSetting.isShowNotificationDetail());
            dataEntity.setIsNoDisturbing(notificationSetting.isNoDisturbing());
        }

        settingToggleEntity.setData(dataEntity);
        settingToggleEntity.setSuccess(true);

        return settingToggleEntity;
    }

    public static NotificationSetting transform(SettingToggleEntity settingToggleEntity) {
        NotificationSetting notificationSetting = new NotificationSetting();

        // A null wrapper, or one without data, yields a NotificationSetting with default values
        // and never null; the success flag is not read.
        if (settingToggleEntity != null) {
            SettingToggleEntity.DataEntity dataEntity = settingToggleEntity.getData();
            if (dataEntity != null) {
                notificationSetting.setShowDistance(dataEntity.getShowDistance());
                notificationSetting.setShowAgeLow(dataEntity.getShowAgeLow());
                notificationSetting.setShowAgeHigh(dataEntity.getShowAgeHigh());
                notificationSetting.setShowSex(dataEntity.getShowSex());

                notificationSetting.setReceiveNotification(dataEntity.isIsReceiveNotification());
                notificationSetting.setShieldContact(dataEntity.isIsShieldContact());
                notificationSetting.setShowNotificationDetail(dataEntity.isIsShowNotificationDetail());
                notificationSetting.setNoDisturbing(dataEntity.isIsNoDisturbing());
            }
        }

        return notificationSetting;
    }

}
