/*
 * Loads and saves notification settings through MixerRepository and reports back to the view. A
 * fetch shows the returned entity on success and leaves errors to the base subscriber alone. An
 * update hands the same list it sent back to the view: on success alone, on failure with the
 * throwable.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingUpdateEntity;
import com.ixvirio.app.wucai.view.NoticeSettingView;

import java.util.List;

public class NoticeSettingPresenter {
    private NoticeSettingView mView;
    private MixerRepository mixerRepository;

    {
        // The instance initializer runs on every construction before any constructor body, so the
        // repository exists before setView or any request.
        mixerRepository = new MixerRepository(new MixerRemoteDataSource(new MixerApi()));
    }

    public void setView(NoticeSettingView mView) {
        this.mView = mView;
    }

    /**
     * 通知设置信息获取
     */
    public void getNoticeSetting() {
        mixerRepository.getNoticeSetting(new DefaultSubscriber<OtherNoticeSettingEntity>() {
            @Override
            public void onNext(OtherNoticeSettingEntity otherNoticeSettingEntity) {
                super.onNext(otherNoticeSettingEntity);
                mView.showNoticeSetting(otherNoticeSettingEntity);
            }

            @Override
            public void onError(Throwable e) {
                // Only the base class sees fetch errors; the view gets no call when a fetch fails.
                super.onError(e);
            }
        });
    }

    /**
     * 更新通知设置信息
     */
    public void updateNoticeSetting(final List<OtherNoticeSettingUpdateEntity.UpdateList> updateLists) {
        mixerRepository.updateNoticeSetting(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // The string result is ignored; the view receives the captured list, not anything
                // from the response.
                mView.updateSettingSuccess(updateLists);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.updateSettingErr(updateLists, e);
            }
        }, updateLists);
    }

}
