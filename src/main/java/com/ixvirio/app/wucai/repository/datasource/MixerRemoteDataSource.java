/*
 * Collects miscellaneous settings, report and filter calls for the repository layer. The
 * constructor passes the MixerApi to BaseRemoteDatasource and keeps it in a final field. Each
 * method forwards its arguments unchanged to the api method of the same name and returns that
 * Observable without transformation.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.ReportTypesInfoEntity;
import com.ixvirio.app.wucai.repository.entity.profile.MineSettingOptionEntity;
import com.ixvirio.app.wucai.repository.entity.profile.VipSimpleDetailEntity;

import java.util.List;

import rx.Observable;

public class MixerRemoteDataSource extends BaseRemoteDatasource {

    private final MixerApi mApi;

    public MixerRemoteDataSource(MixerApi mApi) {
        super(mApi);
        this.mApi = mApi;
    }

    /**
     * version is forwarded as given; nothing here checks it.
     */
    public Observable<String> getFilterWords(int version) {
        return mApi.getFilterWords(version);
    }

    public Observable<OtherNoticeSettingEntity> getNoticeSetting() {
        return mApi.getNoticeSetting();
    }

    /**
     * The list, built from OtherNoticeSettingUpdateEntity.UpdateList items, goes to the api as the
     * same reference. Nothing here copies it or checks it for null or emptiness.
     */
    public Observable<String> updateNoticeSetting(List<OtherNoticeSettingUpdateEntity.UpdateList> updateLists) {
        return mApi.updateNoticeSetting(updateLists);
    }

    /**
     * getReportTypesInfo and submitReportDo are independent calls. This class does not require the
     * types to be fetched before a report is submitted.
     */
    public Observable<ReportTypesInfoEntity> getReportTypesInfo() {
        return mApi.getReportTypesInfo();
    }

    /**
     * reason and imgUrls reach the api without null or empty checks.
     */
    public Observable<String> submitReportDo(int object, int reportType, String reason, String[] imgUrls, long targetId) {
        return mApi.submitReportDo(object, reportType, reason, imgUrls, targetId);
    }

    public Observable<MineSettingOptionEntity> getMineSettingOptions() {
        return mApi.getMineSettingOptions();
    }

    /**
     * Returns a VipSimpleDetailEntity from the profile entity package, even though it is reached
     * through MixerApi.
     */
    public Observable<VipSimpleDetailEntity> getVipSimpleDetails() {
        return mApi.getVipSimpleDetails();
    }
}
