package com.dorrotro.feature.account.view;

import android.os.Bundle;

import com.dorrotro.common.framwork.ILoadingView;

/**
 * The phone-entry screen: goes on to code entry once a code was sent, or binds the phone to a
 * third-party account.
 */
public interface PhoneView extends ILoadingView {
    void verifyCodePage(String phone, int verityType, int verityPlatform, Bundle data);

    void phoneBindThird(String phone, int platform, Bundle data);

    void showBindThird(String phone, Bundle bundle);

    void showBindFailDialog();
}
