/*
 * Hosts the account flow as a stack of fragments: phone entry, code verification, login and
 * registration submit. It also chooses which fragment comes next. The first fragment comes from
 * the router's AccountStation action, with the station's from value and verify type copied into
 * its arguments. Each later step depends on the current fragment's class and, after code
 * verification, on the verity_type value in the bundle. A flow ends on the home page, on the
 * reset-password screen, or by finishing the activity. The activity also preloads an ad image,
 * drives a loading dialog, and shows a toast when the app goes to the background.
 */
package com.dorrotro.feature.account.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mob.secverify.SecVerify;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.BaseMoreFragmentActivity;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.AntiHijackingUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.feature.account.view.fragment.LoginFragment;
import com.dorrotro.feature.account.view.fragment.PhoneFragment;
import com.dorrotro.feature.account.view.fragment.PhoneVerifyFragment;
import com.dorrotro.feature.account.view.fragment.RegisterFragment;
import com.dorrotro.feature.account.view.fragment.SubmitFragment;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;

import permissions.dispatcher.PermissionUtils;

public class AccountActivity extends BaseMoreFragmentActivity implements AccountView {

    private AccountPresenter presenter;

    /*注册数据*/
    @Override
    public void registerPage(String phone, String session) {
    }

    /**
     * When the activity is reached again from itself while logged out, the stack is unwound to
     * PhoneFragment unless that is already the root fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The isEmpty check guards the get(0) below.
        if (intent != null && "com.dorrotro.feature.account.view.activity.AccountActivity".equals(Router.Account.getAccountStation(getIntent()).getFrom()) && !AccountManager.isLogin() &&!fragmentList.isEmpty()) {
            //不要玩坏 回到第一页
            Fragment baseMoreFragment = fragmentList.get(0);
            if (!(baseMoreFragment instanceof PhoneFragment)) {
                //直接回退到第一个界面
                backPage((BaseMoreFragment) baseMoreFragment, PhoneFragment.class);
            }
        }

    }

    @Override
    protected BaseMoreFragment onFistFragmentCreate(Bundle savedInstanceState) {
        AccountStation accountStation = Router.Account.getAccountStation(getIntent());
        // Args that are not a Bundle are dropped for a new empty Bundle, so the first fragment
        // always gets from and verity_type.
        Bundle bundle = accountStation.getArgs() instanceof Bundle ? (Bundle) accountStation.getArgs() : null;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("from", accountStation.getFrom());
        // The "verity_type" spelling is read back under the same key in onNextFragmentCreate, so
        // both must change together.
        bundle.putInt("verity_type", accountStation.getVerifyType());
        BaseMoreFragment baseMoreFragment = null;
        // A null or unknown action falls back to PhoneFragment, the same as "phone".
        if ("login".equals(accountStation.getAction())) {
            baseMoreFragment = new LoginFragment();
        } else if ("phone".equals(accountStation.getAction())) {
            baseMoreFragment = new PhoneFragment();
        } else if ("verify".equals(accountStation.getAction())) {
            baseMoreFragment = new PhoneVerifyFragment();
        } else if ("submit_register".equals(accountStation.getAction())) {
            LogUtil.d("karma 初始化注册页面信息:{}", bundle);
            baseMoreFragment = new SubmitFragment();
        } else {
            baseMoreFragment = new PhoneFragment();
        }
        baseMoreFragment.setArguments(bundle);
        return baseMoreFragment;
    }

    /**
     * Returns the next fragment, or null when the step instead leaves the stack by going home,
     * opening password reset, or finishing.
     */
    @Override
    protected BaseMoreFragment onNextFragmentCreate(BaseMoreFragment currentFragment, Bundle bundle) {
        LogUtil.d("onNextFragmentCreate {}", currentFragment);
        if (bundle == null) {
            bundle = new Bundle();
        }
        BaseMoreFragment nextFragment = null;
        if (currentFragment instanceof RegisterFragment) {
            nextFragment = new LoginFragment();
        } else if (currentFragment instanceof LoginFragment) {
            goHomePage();
        } else if (currentFragment instanceof PhoneFragment) {
            LogUtil.d("karma 下一步进入验证码页面：{}", bundle);
            nextFragment = new PhoneVerifyFragment();
        } else if (currentFragment instanceof PhoneVerifyFragment) {
            // Defaults to login when the key is absent. For example, a null bundle replaced by an
            // empty one above leads to goHomePage.
            int verifyType = bundle.getInt("verity_type", AccountConstant.VERIFY_TYPE_LOGIN);
            LogUtil.d("verifyType:{}", verifyType);
            if (AccountConstant.VERIFY_TYPE_LOGIN == verifyType) {
                //登陆界面
                goHomePage();
            } else if (AccountConstant.VERIFY_TYPE_REGISTER == verifyType) {
                //注册界面
                LogUtil.d("karma 下一步注册页面信息:{}", bundle);
                nextFragment = new SubmitFragment();
            } else if (AccountConstant.VERIFY_TYPE_LOGOUT == verifyType) {
                // Logout verification closes the activity, and change verification below does the
                // same, which returns the user to whichever screen launched it.
                finish();
            } else if (AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) {
                goHomePage();
            } else if (AccountConstant.VERIFY_TYPE_RELEASE == verifyType) {
                goHomePage();
            } else if (AccountConstant.VERIFY_TYPE_CHANGE == verifyType) {
                finish();
            } else if (AccountConstant.VERIFY_TYPE_FIND_PASSWD == verifyType) {
                LogUtil.d("mverifyType ResetPasswd");
                // Password reset moves to a separate activity that gets the same bundle; this
                // activity is not finished here, and nextFragment stays null.
                Router.Account.createResetPasswdStation()
                        .setResetPasswd(false)
                        .setArgs(bundle)
                        .setFrom("com.dorrotro.feature.account.view.activity.ResetPasswdActivity")
                        .start(this);
                SecVerify.finishOAuthPage(); //关闭免密页面

            }
        } else if (currentFragment instanceof SubmitFragment) {
            goHomePage();
        } else {
            // Any other fragment type ends the flow.
            finish();
        }
        return nextFragment;
    }

    /**
     * With one fragment left and no logged-in account, back closes the activity unless that
     * fragment is a RegisterFragment. With more fragments, or when logged in, the base class
     * handles it.
     */
    @Override
    protected void backPage(BaseMoreFragment currentFragment) {
        //少于等于一页 直接退出
        if (fragmentList.size() > 1 || AccountManager.isLogin()) {
            super.backPage(currentFragment);
        } else if (fragmentList.size() == 1 && !(currentFragment instanceof RegisterFragment)) {
            finish();
        } else {
            super.backPage(currentFragment);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The checks run on a new background thread each time the activity stops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is checked while the privacy-protocol flag is true, and that includes
                // when it was never stored, since the default is true.
                if (SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
                    return;
                }
                boolean check = AntiHijackingUtil.checkActivity(AccountActivity.this.getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(AccountActivity.this.getApplicationContext());
                boolean isLiuhai = AntiHijackingUtil.isReflectScreen(AccountActivity.this.getApplicationContext());
                // The toast appears only when none of the three checks returns true.
                if (check || isHome || isLiuhai) {

                } else {
                    // The toast is shown on the main thread, as this background thread has no Looper.
                    runOnUiThread(() -> Toast.makeText(AccountActivity.this.getApplicationContext(), "无猜APP已切换至后台运行！！！", Toast.LENGTH_LONG).show());
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    public void loginAccount(Account account) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the exit has no transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        LogUtil.d("ming ban:onWindowFirstShow");
    }

    @Override
    public void needPreVerify() {
    }

    /**
     * Shared end point for login, registration, bind and release flows. It hides the dialog before
     * handing off to the post-login guide logic with AppUtils' current activity.
     */
    public void goHomePage() {
        LogUtil.d("karma wucai user id={}", AccountManager.getAccount().getUid());
        hideLoading();
        WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(),0);
    }


    private void requestNecessaryPermission() {
        if (!PermissionUtils.hasSelfPermissions(AccountActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            requestPermissionPhoneState();
        } else if (!PermissionUtils.hasSelfPermissions(AccountActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissionStorage();
        } else {
            LogUtil.v("hasSelfPermissions");

        }
    }


    @Override
    public void showAds(AdEntity ads) {
        // Every link of the chain is null-checked and the list must be non-empty before the first
        // image's URL is taken.
        if (ads != null && ads.getMaterial() != null && ads.getMaterial().getImageList() != null && !ads.getMaterial().getImageList().isEmpty()) {
            try {
                String url = ads.getMaterial().getImageList().get(0).getUrl();
                // Only preloads the image into Glide's cache; nothing is shown here.
                GlideApp.with(Utils.getApp()).load(url).preloadOptions().preload();

            } catch (Exception e) {
                // A load failure is logged and swallowed, so ads never interrupt the account flow.
                LogUtil.e("单身首页广告图片加载失败 e:{}", e.getMessage());
            }
        }
    }


    @Override
    public void showLoading() {
        LoadingDialogUtils.showDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }


    /**
     * Whatever the storage outcome, the phone-state request follows, so the two prompts run one
     * after the other.
     */
    @Override
    public void onPermissionAllowWithStorage() {
        LogUtil.i("获取 WRITE_EXTERNAL_STORAGE 权限 成功");
        requestPermissionPhoneState();

    }

    @Override
    public void onPermissionDeniedWithStorage() {
        LogUtil.i("已拒绝 WRITE_EXTERNAL_STORAGE 权限");
        requestPermissionPhoneState();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithStorage() {
        LogUtil.i("已拒绝 WRITE_EXTERNAL_STORAGE 权限，并不再询问");
        requestPermissionPhoneState();
    }

    /**
     * Phone-state results are only logged; no further step follows them.
     */
    @Override
    public void onPermissionAllowWithPhoneState() {
        LogUtil.i("获取 READ_PHONE_STATE 权限 成功");
    }

    @Override
    public void onPermissionDeniedWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限");
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限，并不再询问");

    }

    /**
     * 安装APP回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded, and the request code is posted as it is to main-thread
        // ApplicationEvent listeners.
        if (Activity.RESULT_OK == resultCode) {
            //APP安装完成回调
            EventBus.postMain(ApplicationEvent.class).onInstallApk(requestCode);
        }
    }
}
