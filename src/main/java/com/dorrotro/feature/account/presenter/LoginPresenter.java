/*
 * Handles password login on top of the shared account flow. The phone and password go into a
 * LoginEntity of login type 1, and the repository performs the login. The LoginView is then shown
 * loading, given the account, or given the error.
 */
package com.dorrotro.feature.account.presenter;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;

public final class LoginPresenter extends AccountPresenter {
    /**
     * Shadows the inherited view field with the LoginView type, so the callbacks below call it
     * without casts.
     */
    private final LoginView view;

    public LoginPresenter(LoginView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.view = view;
    }





    public void onPassWorkLoginClick(String phone, String password) {
        LogUtil.d("onLoginClick username:{}", phone);

        LoginEntity loginEntity = new LoginEntity();
        // The phone is sent as openId and the password as token, with false where the one-key
        // login in AccountPresenter passes true.
        loginEntity.setLoginType(1);
        loginEntity.setOpenId(phone);
        loginEntity.setToken(password);
        loginEntity.setDeviceSystem(RomUtils.getRom().getRomName());
        loginEntity.setManufacturer(AppTools.getAppInfo().getBrand());
        loginEntity.setProvider(PhoneTools.getSimOperatorByMnc());
        loginEntity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        accountRepository.login(loginEntity, false, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                // The account is stored in AccountManager before the view is told, so the view is
                // called only after the login is recorded.
                AccountManager.login(account);
                LogUtil.i("登录成功");
                view.login(account);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.hideLoading();
                // When the view is an ErrorView and the throwable a BizException, the view gets it
                // as such; otherwise the view gets error(Throwable) and an ExceptionEvent is
                // posted on the main thread.
                if (throwable instanceof BizException && view instanceof ErrorView) {
                    ((ErrorView) view).error((BizException) throwable);
                } else {
                    ((ErrorView) view).error(throwable);
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, throwable);
                }
            }
        });
    }


}
