package com.ixvirio.app.singleton.home.presenter;

import android.content.Context;
import android.net.Uri;

import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.singleton.home.view.PersonInfoView;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.wucai.repository.api.MixerApi;

import java.util.List;

import javax.inject.Inject;

/**
 * A user's profile page: loads the profile, fetches its pictures ahead of the pager, and reports
 * the user.
 */
public class PersonInfoPresenter implements HasView<PersonInfoView> {
    /**
     * What a report is about: a user (the trends list reports topics, 1).
     */
    private static final int REPORT_OBJECT_USER = 2;

    private final PersonInfoUseCase personInfoUseCase;
    private PersonInfoView view;

    @Inject
    public PersonInfoPresenter(PersonInfoUseCase personInfoUseCase) {
        this.personInfoUseCase = personInfoUseCase;
    }

    @Override
    public void setView(PersonInfoView view) {
        this.view = view;
    }

    public void loadPersonInfo(int userId) {
        personInfoUseCase.getPersonInfo(userId).subscribe(new ApiSubscriber<PersonInfoEntity>() {
            @Override
            public void onNext(PersonInfoEntity personInfo) {
                view.showPersonInfo(personInfo);
            }
        });
    }

    /**
     * Fetches the pictures into the image cache, so that paging through them shows each at once.
     */
    public void loadAvatars(Context context, List<ImageInfo> avatars) {
        if (avatars == null) {
            return;
        }
        for (ImageInfo avatar : avatars) {
            ImageLoader.getInstance().prefetch(Uri.parse(avatar.getUrl()));
        }
    }

    /**
     * Reports the user {@code userId} with the cause the user picked; the view thanks the user once
     * the server has it.
     */
    public void report(int userId, String cause) {
        new MixerApi().submitReportDo(REPORT_OBJECT_USER, 0, cause, null, userId).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String result) {
                view.showReportSucceedTip();
            }
        });
    }
}
