/*
 * Wraps miscellaneous endpoints spread across several server services: filter words, notification
 * settings, report types and report submission, the settings center and a short VIP detail. Every
 * method posts through the inherited httpExecutor to a path that createUrl joins onto the server
 * address. The calls that only read, getFilterWords included, pass true as the last executor flag.
 * The two calls that send changes, updateNoticeSetting and submitReportDo, pass false.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.ReportTypesInfoEntity;
import com.ixvirio.app.wucai.repository.entity.profile.MineSettingOptionEntity;
import com.ixvirio.app.wucai.repository.entity.profile.VipSimpleDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MixerApi extends BaseApi {

    public static final String GET_FILTER_WORDS = "/nwmixer/v1/config/get_filter_words";
    public static final String GET_NOTICE_SETTING = "/nwuser/v1/config/get_notice_setting";
    public static final String UPDATE_NOTICE_SETTING = "/nwuser/v1/config/update_notice_setting";
    public static final String REPORT_GET_REPORT_TYPES_INFO = "/nwreport/v1/report/get_report_types_info";
    public static final String REPORT_SUBMIT_DO = "/nwreport/v1/report/do";
    public static final String GET_SETTING_OPTION_LIST = "/nwmixer/v1/conf/get_setting_center";

    public static final String VIP_SIMPLE_DETAIL = "/nwvip/v1/member/simple_detail";

    @Override
    protected String createUrl(String url) {
        // Concatenation with no separator; each path here begins with a slash.
        return httpExecutor.getServerAddress() + url;
    }

    //过滤词接口
    public Observable<String> getFilterWords(int version) {
        Map<String, Object> params = new HashMap<>();
        // The version argument is sent under the key "code", not "version", so the server sees
        // only "code".
        params.put("code", version);
        return httpExecutor.postWithObservable(createUrl(GET_FILTER_WORDS), params,
                String.class,false,true);
    }

    //获取通知设置
    public Observable<OtherNoticeSettingEntity> getNoticeSetting() {
        return httpExecutor.postWithObservable(createUrl(GET_NOTICE_SETTING),
                null, OtherNoticeSettingEntity.class, false,true);
    }

    //设置通知权限
    public Observable<String> updateNoticeSetting(List<OtherNoticeSettingUpdateEntity.UpdateList> update_list) {
        Map<String, Object> params = new HashMap<>();
        // The list of UpdateList items is placed in the map as it is; how it is encoded depends on
        // the executor.
        params.put("update_list", update_list);
        return httpExecutor.postWithObservable(createUrl(UPDATE_NOTICE_SETTING),
                params, String.class,false,false);
    }

    // 获取举报 上报类型
    public Observable<ReportTypesInfoEntity> getReportTypesInfo() {
        return httpExecutor.postWithObservable(createUrl(REPORT_GET_REPORT_TYPES_INFO),
                null, ReportTypesInfoEntity.class, false,true);
    }

    // 提交举报
    public Observable<String> submitReportDo(int types, int report_type, String reason, String[] img_urls, long target_id) {
        Map<String, Object> params = new HashMap<>();
        // The body has five fields: types, report_type, reason, img_urls as a String array, and
        // target_id as a long. None of them is checked, and a null reason or img_urls is stored in
        // the HashMap unchanged.
        params.put("types", types);
        params.put("report_type", report_type);
        params.put("reason", reason);
        params.put("img_urls", img_urls);
        params.put("target_id", target_id);
        return httpExecutor.postWithObservable(createUrl(REPORT_SUBMIT_DO),
                params,String.class,false,false);
    }

    //设置项选项接口
    public Observable<MineSettingOptionEntity> getMineSettingOptions() {
        // The settings center and the VIP detail calls send no body and differ from each other
        // only in path and result type.
        return httpExecutor.postWithObservable(createUrl(GET_SETTING_OPTION_LIST),
                null, MineSettingOptionEntity.class, false,true);
    }

    //vip绑定详情接口
    public Observable<VipSimpleDetailEntity> getVipSimpleDetails() {
        return httpExecutor.postWithObservable(createUrl(VIP_SIMPLE_DETAIL),
                null, VipSimpleDetailEntity.class, false,true);
    }

}
