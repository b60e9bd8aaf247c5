package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingUpdateEntity;

import java.util.List;

import rx.Subscriber;

/**
 * 杂项模块 - 逻辑仓库层
 */
public class MixerRepository extends BaseRepository {

    private MixerRemoteDataSource mRemoteDataSource;

    /**
     * mRemoteDataSource is the same object that is passed to the base class.
     */
    public MixerRepository(MixerRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 获取屏蔽词
     *
     * @param version    屏蔽词版本
     * @param subscriber 订阅者
     */
    public void getFilterWords(int version, Subscriber subscriber) {
        // version is forwarded unchanged; this layer does not check its range.
        addSubscription(mRemoteDataSource
                .getFilterWords(version)
                .subscribe(subscriber)
        );
    }

    /**
     * 其它设置列表
     *
     * @param subscriber 订阅者
     */
    public void getNoticeSetting(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getNoticeSetting()
                .subscribe(subscriber)
        );
    }

    /**
     * 更新消息列表
     *
     * @param updateList 更新列表
     * @param subscriber 订阅者
     */
    public void updateNoticeSetting(Subscriber subscriber, List<OtherNoticeSettingUpdateEntity.UpdateList> updateList) {
        // updateList is forwarded as given. An empty or null list is not short-circuited here; it
        // still reaches the data source.
        addSubscription(mRemoteDataSource
                .updateNoticeSetting(updateList)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取举报类型列表
     *
     * @param subscriber 订阅者
     */
    public void getReportTypesInfo(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getReportTypesInfo()
                .subscribe(subscriber)
        );
    }

    /**
     * 提交举报
     *
     * @param object     举报对象
     * @param type       举报选项
     * @param desc       用户填写内容
     * @param imgs       截图地址
     * @param target     举报目标id
     * @param subscriber 订阅者
     */
    public void submitReportDo(Subscriber subscriber, int object, int type, String desc, String[] imgs, long target) {
        // The arguments keep the order object, type, desc, imgs, target. object and type are both
        // int, so swapping them compiles.
        addSubscription(mRemoteDataSource
                .submitReportDo(object, type, desc, imgs, target)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取我的设置入口
     *
     * @param subscriber 订阅者
     */
    public void getMineSettingOptions(Subscriber subscriber) {
        // Like the other methods here, this subscribes at call time and registers the Subscription
        // through addSubscription.
        addSubscription(mRemoteDataSource
                .getMineSettingOptions()
                .subscribe(subscriber)
        );
    }

    /**
     * 获得会员详情
     *
     * @param subscriber 订阅者
     */
    public void getVipSimpleDetails(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getVipSimpleDetails()
                .subscribe(subscriber)
        );
    }
}
