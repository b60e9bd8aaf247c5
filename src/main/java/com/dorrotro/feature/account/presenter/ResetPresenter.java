/*
 * Handles password reset. It either sends a new password directly, or routes to the
 * code-verification screen with a Bundle carrying the password and the account's phone, where
 * PhoneVerifyPresenter applies it after the SMS check.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;

public class ResetPresenter extends AccountPresenter{


    private final ILoadingView view;

    public ResetPresenter(ILoadingView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    public void onClick(String oldPassword, String newPassword) {
        LogUtil.d("oldPasswd:{}", "***");
        LogUtil.d("newPasswd:{}", "***");
    }

    public void onClick(String newPassword) {
        LogUtil.d("newPasswd:{}", "***");

        // Sends only the new password; loading is shown on start and hidden in both callbacks.
        accountRepository.resetPassword(newPassword, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("getVerifyCode error:{}", e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // A SuccessView is told before loading is hidden.
                if (view instanceof SuccessView) {
                    //直接成功
                    ((SuccessView) view).success();
                }
                view.hideLoading();
            }
        });
    }

    /**
     * Reads the phone from the current account, so a logged-in account is expected. The
     * new_password key is the one PhoneVerifyPresenter.setPassword reads back.
     */
    public void getVerifyCode(String newPassword) {
        Bundle dest = new Bundle();
        dest.putInt("verity_type", AccountConstant.VERIFY_TYPE_FIND_PASSWD);
        dest.putString("phone", AccountManager.getAccount().getPhone());
        dest.putString("new_password", newPassword);
        // Opens the account screen's verify action with the FIND_PASSWD type and this Bundle,
        // started from the current activity.
        Router.Account.createAccountStation().setAction("verify")
                .setVerifyType(AccountConstant.VERIFY_TYPE_FIND_PASSWD)
                .setArgs(dest)
                .setAnimal(7, 7)
                .start(AppUtils.currentActivity());
    }
}
