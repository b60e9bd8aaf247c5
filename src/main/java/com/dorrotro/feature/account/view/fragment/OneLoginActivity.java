/*
 * Runs one-tap login through the SecVerify SDK, or opens other login pages instead. onCreate
 * registers for events and calls login, which either starts verify or opens the phone login page.
 * verify shows a progress dialog, registers page-event callbacks that only log, and starts
 * SecVerify. A token obtained there goes to tokenToPhone, which posts it through AccountPresenter.
 * The AccountView methods below then close the progress dialog and auth page, or open the
 * register, phone or password pages.
 */
package com.dorrotro.feature.account.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.OneLoginEvent;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.presenter.PhonePresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OneLoginActivity extends BaseCompatActivity implements AccountView , OneLoginEvent {
    private AccountPresenter presenter;
    private PhonePresenter phonePresenter = new PhonePresenter(null, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
    private int phoneVerifyType = AccountConstant.VERIFY_TYPE_LOGIN;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, tying the event subscription to the
        // activity's lifetime.
        EventBus.register(this);
        Router.getBaseStationFromIntent(getIntent());

        // login runs on every creation, including recreation from saved state.
        login();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void login() {
        // The adapter is given by its full class name as a string, so moving or renaming that
        // class is not caught at compile time.
        SecVerify.setAdapterFullName("com.dorrotro.feature.account.view.adapter.OneLoginAdapter");
        LogUtil.d("dev 一键登录页面{}",SecVerify.isVerifySupport());
        // With auto-finish off, the auth page stays open, so loginAccount and registerPage close
        // it themselves with finishOAuthPage.
        SecVerify.autoFinishOAuthPage(false);
        if (SecVerify.isVerifySupport()) {
            verify();
        } else {
            // Without one-tap support it goes straight to the phone login page and clears the
            // activity stack.
            Router.Account.createAccountStation()
                    .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                    .setAction("phone")
                    .setFrom("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                    .setAnimal(7, 7)
                    .clearActivities()
                    .start(this);
        }
    }

    /**
     * 授权登录
     */
    private void verify() {
        // The progress dialog shown here is closed on these exit paths: page codes other than
        // 6119140, token failure, and tokenToPhone.
        CommonProgressDialog.showProgressDialog(this);
        // Registered before verify starts; every handler only logs, except the page-close one.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback cb) {

                cb.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 pageOpenCallback");
                    }
                });
                cb.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 loginBtnClickedCallback");
                    }
                });
                cb.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 agreementPageClosedCallback");
                    }
                });
                cb.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 agreementPageOpenedCallback");
                    }
                });
                cb.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 cusAgreement1ClickedCallback");
                    }
                });
                cb.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 cusAgreement2ClickedCallback");
                    }
                });
                cb.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean b) {
                        LogUtil.d("dev mob验证码 checkboxStatusChangedCallback");
                    }
                });
                cb.pageCloseCallback(new PageClosedCallback() {
                    @Override
                    public void handle() {
                        LogUtil.d("dev mob验证码 pageCloseCallback");
                        HashMap<String,List<Integer>> map = UiLocationHelper.getInstance().getViewLocations();
                        // A null map returns at once, and null or empty value lists are skipped.
                        if( null==map )
                        {
                            return;
                        }
                        Set<String> attrSet = map.keySet();
                        Iterator<String> iterator = attrSet.iterator();
                        while( iterator.hasNext() )
                        {
                            String key = iterator.next();
                            List<Integer>values = map.get(key);
                            if( null==values || 0>=values.size() )
                            {
                                continue;
                            }
                            Iterator<Integer> it = values.iterator();
                            while( it.hasNext() )
                            {
                                Integer value = it.next();
                            }
                        }
                    }
                });
            }
        });
        // verify takes two callbacks: page events with a numeric code, and the token result.
        SecVerify.verify(new PageCallback() {
                             @Override
                             public void pageCallback(int code, String desc) {
                                 LogUtil.d("dev mob 页面：{} {}", code, desc);
                                 // 6119150 closes the dialog and finishes this activity, and
                                 // 6119140 leaves the dialog and activity as they are. Any other
                                 // code falls back to the same phone login route as login.
                                 if (code == 6119150) {
                                     CommonProgressDialog.dismissProgressDialog();
                                     OneLoginActivity.this.finish();
                                 } else if (code != 6119140) {
                                     CommonProgressDialog.dismissProgressDialog();
                                     Router.Account.createAccountStation()
                                             .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                                             .setAction("phone")
                                             .setFrom("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                                             .setAnimal(7, 7)
                                             .clearActivities()
                                             .start(OneLoginActivity.this);

                                 }
                             }
                         }, new GetTokenCallback() {
                             /**
                              * 获取TOKEN成功
                              */
                             @Override
                             public void onComplete(VerifyResult verifyResult) {
                                 LogUtil.d("dev mob 登录成功：{}", verifyResult.getOperator());
                                 // Only this success path continues the login; from here
                                 // tokenToPhone takes over the progress dialog.
                                 tokenToPhone(verifyResult);
                             }

                             /**
                              * 获取TOKEN失败
                              */
                             @Override
                             public void onFailure(VerifyException e) {
                                 LogUtil.d("dev mob 登录失败：{}", e.getMessage());
                                 // A token failure closes the progress dialog and shows a toast
                                 // with the SDK message.
                                 CommonProgressDialog.dismissProgressDialog();
                                 TipsToastTools.showLongToast("登录失败:" + e.getMessage());
                             }
                         }
        );
    }

    /**
     * 获取token成功后的回调处理
     *
     */
    private void tokenToPhone(VerifyResult verifyResult) {
        // The verify dialog is closed first and a new one is shown for the server call. With a
        // null result only the close happens and nothing is posted.
        CommonProgressDialog.dismissProgressDialog();
        if (verifyResult != null) {
            CommonProgressDialog.showProgressDialog(this);
            // The presenter is created on the first token and reused for later ones.
            if (presenter == null) {
                presenter = new AccountPresenter(this,
                        new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
            }
            // The SDK's opToken, token and operator are posted together to a presenter built with
            // this activity as its view.
            presenter.postMiaoyanToken(verifyResult.getOpToken(), verifyResult.getToken(), verifyResult.getOperator());
        }
    }

    /**
     * Success only closes the progress dialog and the auth page; this activity is not finished
     * here.
     */
    @Override
    public void loginAccount(Account account) {
        // 需要关闭授权页面
        CommonProgressDialog.dismissProgressDialog();
        SecVerify.finishOAuthPage();
    }

    @Override
    public void needPreVerify() {

    }

    @Override
    public void showAds(AdEntity adEntity) {

    }

    /**
     * 用户未注册，前往注册页面
     */
    @Override
    public void registerPage(String phone, String sig) {
        LogUtil.d("dev 调用注册页面");
        // Closes the dialog and auth page, then opens the register submission page with the phone
        // and sig it received.
        CommonProgressDialog.dismissProgressDialog();
        SecVerify.finishOAuthPage();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("sig", sig);
        // The register page is opened without setFrom, animation values or clearing activities,
        // unlike the phone fallback.
        Router.Account.createAccountStation().setAction("submit_register").setVerifyType(AccountConstant.VERIFY_TYPE_REGISTER).setArgs(bundle).start(this);
    }

    @Override
    public void showLoading() {
        // Uses the shared popup from LoadingDialogUtils, separate from the SDK's
        // CommonProgressDialog, so the two are shown and closed independently.
        LoadingDialogUtils.showDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void phoneLogin(boolean bindPhoneStatus) {
        LogUtil.d("dev 绑定状态：{}", bindPhoneStatus);
        Bundle bundle = new Bundle();
        // bindPhoneStatus chooses both the phone_status value and the verify type. True gives bind
        // status with third-party bind verification; false gives register-login status with login
        // verification.
        bundle.putInt("phone_status", bindPhoneStatus ? AccountConstant.BIND_PHONE_STATUS : AccountConstant.REGISTER_LOGIN_PHONE_STATUS);
        Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(bindPhoneStatus ? AccountConstant.VERIFY_TYPE_BIND_THIRD : AccountConstant.VERIFY_TYPE_LOGIN)
                .setArgs(bundle)
                .setAnimal(7, 7)
                .start(this);
    }

    @Override
    public void pwdLogin() {
        // Opens the password login page with the same 7, 7 animal values used by the other routes.
        Router.Account.createAccountStation().setAction("login").setAnimal(7, 7).start(this);
    }

    @Override
    public void registerThird(Bundle bundle) {
        // The caller's bundle is changed in place to carry bind status before it is passed as the
        // page arguments.
        bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
        Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(AccountConstant.VERIFY_TYPE_BIND_THIRD)
                .setArgs(bundle)
                .setAnimal(7, 7)
                .start(this);
    }
}
