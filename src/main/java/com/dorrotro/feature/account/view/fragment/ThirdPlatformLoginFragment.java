/*
 * Shows a row of third-party login icons and hands each tap to a ThirdPlatformLoginPresenter,
 * naming the platform by its display string. The fragment is given to the presenter as both
 * LoginView and ThirdRegistView. Through these callbacks, login leaves for the home flow and
 * register pushes the phone step. The loading methods drive a shared loading dialog helper rather
 * than an instance field.
 */
package com.dorrotro.feature.account.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.BaseMoreFragmentActivity;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.presenter.ThirdPlatformLoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;

public class ThirdPlatformLoginFragment extends BaseCompatFragment implements LoginView, ThirdRegistView {
    private View viewQQ;
    private View viewWechat;
    private View viewWeibo;
    private View viewXiaomi;
    private ThirdPlatformLoginPresenter presenter;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.account_fragment_third, null);
        viewQQ = view.findViewById(R.id.iv_qq);
        viewWechat = view.findViewById(R.id.iv_wechat);
        viewWeibo = view.findViewById(R.id.iv_weibo);
        viewXiaomi = view.findViewById(R.id.iv_xiaomi);
        viewQQ.setOnClickListener(customClickListener);
        viewWechat.setOnClickListener(customClickListener);
        viewWeibo.setOnClickListener(customClickListener);
        viewXiaomi.setOnClickListener(customClickListener);
        // The repository stack is the same one the register screen builds; only the presenter type
        // differs.
        presenter = new ThirdPlatformLoginPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LogUtil.d("v:{}", v);
        if (id == R.id.iv_qq) {
            //QQ登录
            LogUtil.d("qq 登录");
            // The presenter receives the localized display text, not an id, so it must compare
            // against the same string resources.
            presenter.onThirdPlatformLoginClick(getString(R.string.account_login_qq));
        } else if (id == R.id.iv_wechat) {
            //微信登录
            LogUtil.d("wechat 登录");
            presenter.onThirdPlatformLoginClick(getString(R.string.account_login_wechat));
        } else if (id == R.id.iv_weibo) {
            //微博登录
            LogUtil.d("weibo 登录");
            presenter.onThirdPlatformLoginClick(getString(R.string.account_login_weibo));
        }
    }

    @Override
    public void login(Account account) {
        // Inside AccountActivity the host handles the move home. From any other host, the shared
        // post-login logic runs on whatever activity is current, with 0 passed through as is.
        if (getLifecycleActivity() instanceof AccountActivity) {
            ((AccountActivity) getLifecycleActivity()).goHomePage();
        } else {
            WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(), 0);
        }
    }

    @Override
    public void showFaildDialog() {

    }

    @Override
    public void showLoading() {
        // The loading message is fixed text asking the user to wait.
        LoadingDialogUtils.showDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void register(Bundle bundle) {
        // Loading is hidden first because this screen is about to be replaced. The phone step is
        // pushed only when the host is a BaseMoreFragmentActivity, with its current fragment cast
        // to BaseMoreFragment as the page to move from. With any other host the bundle is dropped
        // and nothing opens.
        hideLoading();
        FragmentActivity activity = getLifecycleActivity();
        if (activity instanceof BaseMoreFragmentActivity) {
            BaseMoreFragmentActivity baseActivity = (BaseMoreFragmentActivity) activity;
            baseActivity.nextPage((BaseMoreFragment) baseActivity.currentFragment(), PhoneFragment.class, true, bundle);
        }
    }
}
