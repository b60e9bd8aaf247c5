package com.ixvirio.app.singleton.home.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.uploader.ImageResult;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.singleton.home.view.CardDisplayListener;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.api.SuggestApi;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;
import com.ixvirio.app.wucai.utils.WCConstant;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The old swiping screen: the cards are the users the server recommends, a page at a time; a like
 * sends the person a friend request and a pass takes them off the recommendations. Users under 18
 * may not swipe. It also uploads a new own picture.
 */
public class SwipingPresenter implements Presenter, HasView<CardDisplayListener> {
    private final SuggestApi suggestApi = new SuggestApi();
    private final ProfileApi profileApi = new ProfileApi();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private CardDisplayListener view;
    private Subscription upload;
    /**
     * The time of the last card loaded, where the next page starts.
     */
    private long lastTs;

    @Inject
    public SwipingPresenter() {
    }

    @Override
    public void setView(CardDisplayListener view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.updateAvatar(AccountManager.getAccount());
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        subscriptions.clear();
        cancelUpload();
    }

    /**
     * Loads the first page ({@code clear}) or the next one. The cards are of users near by, so the
     * location permission comes first.
     */
    public void loadCards(Context context, final boolean clear) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            view.onLocationPermissionDenied();
            return;
        }
        if (clear) {
            lastTs = 0;
        }
        subscriptions.add(suggestApi.getRecUserList(lastTs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SuggestListEntity>() {
                    @Override
                    public void onNext(SuggestListEntity entity) {
                        List<CardProfile> cards = new ArrayList<>();
                        if (entity != null && entity.getList() != null) {
                            for (SuggestEntity suggested : entity.getList()) {
                                PersonInfoEntity person = new PersonInfoEntity();
                                person.setUserId((int) suggested.getUid());
                                person.setNickname(suggested.getNickname());
                                person.setAvatar(suggested.getAvatar());
                                CardProfile card = new CardProfile();
                                card.setPersonInfo(person);
                                cards.add(card);
                                lastTs = suggested.getTs();
                            }
                        }
                        view.onCardsLoaded(clear, cards);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadError();
                    }
                }));
    }

    /**
     * Whether a like ({@code like}) or a pass may be made: not by a user under 18, who is told why.
     */
    public boolean canSwipe(boolean like) {
        if (AgeUtils.getAge(AccountManager.getAccount().getPersonInfoEntity().getBirthday()) < 18) {
            view.showAgeDialog();
            return false;
        }
        return true;
    }

    public void reportSwipe(long userId, boolean like) {
        subscriptions.add((like ? profileApi.friendRequestDo(userId, WCConstant.FRIEND_REQUEST_ACTION_DO) : suggestApi.removeRecUser(userId))
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                    }
                }));
    }

    /**
     * Uploads the picture at {@code path} and makes it the own profile picture, which is then
     * shown as under review.
     */
    public void uploadAvatar(String path) {
        cancelUpload();
        view.showUploadingDialog();
        upload = new AccountApi().uploadAvatar(path)
                .flatMap(image -> profileApi.updateProfileInfo("avatar", image.getUrl()).map(answer -> image))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ImageResult>() {
                    @Override
                    public void onNext(ImageResult image) {
                        view.dismissUploadingDialog();
                        view.showAvatarReview(new ImageInfo(image.getUrl(), image.getWidth(), image.getHeight()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissUploadingDialog();
                        view.showUpdateAvatarFailed(e);
                    }
                });
    }

    public void cancelUpload() {
        if (upload != null && !upload.isUnsubscribed()) {
            upload.unsubscribe();
        }
    }
}
