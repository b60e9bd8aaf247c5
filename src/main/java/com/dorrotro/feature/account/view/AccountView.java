/*
 * Contract for a loading-capable account screen, adding login, registration-page, ad preload and
 * pre-verification callbacks to the loading view.
 */
package com.dorrotro.feature.account.view;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.lib.ads.entity.AdEntity;

public interface AccountView extends ILoadingView {

    void loginAccount(Account account);

    void registerPage(String phone, String session);

    void showAds(AdEntity ads);

    void needPreVerify();
}
