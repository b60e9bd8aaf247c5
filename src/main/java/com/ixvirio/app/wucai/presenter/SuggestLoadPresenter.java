package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.view.SuggestLoadView;

public class SuggestLoadPresenter {
    private SuggestLoadView mView;
    private FriendRepository friendRepository;

    {
        friendRepository = new FriendRepository(new FriendRemoteDataSource(new FriendApi()));
    }


    public void setView(SuggestLoadView mView) {
        this.mView = mView;
    }

    /**
     * 本地通讯录 检测注册用户
     *
     * @param phones
     * @param needInfo
     */
    public void checkUserFromPhone(final String[] phones, boolean needInfo, final int position) {
        // phones.length is read before the request is made, so a null array throws here and no
        // request is sent.
        LogUtil.d("renderContactsData size {}", phones.length);
        friendRepository.checkUserFromPhone(new DefaultSubscriber<PhoneRegisterEntity>() {
            @Override
            public void onNext(PhoneRegisterEntity phoneRegisterEntity) {
                super.onNext(phoneRegisterEntity);
                LogUtil.d("renderContactsData size {}", phones.length);
                // The same array reference goes back to the view, so any change made to it in the
                // meantime shows up in the result. needInfo is only forwarded to the repository.
                mView.showCheckUserFromPhone(phones, phoneRegisterEntity, position, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showCheckUserFromPhone(phones, null, position, e);

            }
        }, phones, needInfo);
    }
}
