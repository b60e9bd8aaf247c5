package com.ixvirio.app.singleton.home.view;

import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.domain.model.single.ContactModel;

import java.util.List;

/**
 * The old swiping screen as its presenter sees it: the cards, the location and its permission, the
 * like limits and the own picture's upload.
 */
public interface CardDisplayListener {
    void updateAvatar(Account account);

    void showAgeDialog();

    void showSwipeTipDialog(boolean fromGame);

    void onLocationResult(boolean success);

    void onLocationPermissionDenied();

    void onCardsLoaded(boolean clear, List<CardProfile> cards);

    void onLoadError();

    void onCardRemoved(long id);

    void scrollToCard(long id);

    void showRemindLikeDialog(int likeCount, int singleCardMax);

    void showLikeExhaustDialog(int singleCardMax, boolean isVirgin);

    void openImageEditor(ContactModel contactModel);

    void showUploadingDialog();

    void showUpdateAvatarFailed(Throwable e);

    void showAvatarReview(ImageInfo imageInfo);

    void dismissUploadingDialog();
}
