/*
 * Offers four third-party login buttons. A click maps the tapped view to a platform index from 1
 * to 4 and runs ThirdPlatformLoginTask with a ThirdLoginCallback built for the same index. Both
 * run through a task helper that lives from onCreateView to onDestroyView. The account repository
 * that the task needs is injected through DaggerAccountInjector.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirio.app.account.R;
import com.ixvirio.app.account.di.component.DaggerAccountInjector;
import com.ixvirio.app.account.request.ThirdPlatformLoginTask;
import com.ixvirio.app.account.view.ThirdLoginCallback;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.utils.extras.ClickGuard;

import javax.inject.Inject;

public class LoginThirdPlatformFragment extends BaseFragment {

    private View rootView;
    private com.shizhefei.task.TaskHelper<Object> taskRunner;//事务队列
    private View qqView, weiboView, wechatView, xiaomiView;

    @Inject
    protected AccountRepository accountService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_layout_thirdlogin, container, false);
        getTag();
        rootView = inflater.inflate(R.layout.account_layout_thirdlogin,container,false);
        // Created with the view so it can be destroyed in onDestroyView; a new one is made each
        // time the view is recreated.
        taskRunner = new com.shizhefei.task.TaskHelper<>();
        qqView = rootView.findViewById(R.id.first_qq_view);
        weiboView = rootView.findViewById(R.id.first_weibo_view);
        wechatView = rootView.findViewById(R.id.first_wechat_view);
        xiaomiView = rootView.findViewById(R.id.first_xiaomi_view);
        qqView.setOnClickListener(clickListener);
        weiboView.setOnClickListener(clickListener);
        wechatView.setOnClickListener(clickListener);
        xiaomiView.setOnClickListener(clickListener);
        // Reports this fragment to the GrowingIO tracker each time its view is created.
        GrowingIOTracker.getInstance().trackFragment(getActivity(), this);
        return rootView;
    }

    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            // Starts at 1, but each of the four views sharing this listener sets its own index, so
            // the starting value is overwritten on every click.
            int platformIndex = 1;// 1,2,3,4 = qq,wechat,weibo,xiaomi
            if (view == qqView) {
                platformIndex = 1;
            } else if (view == wechatView) {
                platformIndex = 2;
            } else if (view == weiboView) {
                platformIndex = 3;
            } else if (view == xiaomiView){
                platformIndex = 4;
            }
            // The host activity must be a BaseActivity or the cast throws. The task and the
            // callback receive the same index.
            taskRunner.execute(new ThirdPlatformLoginTask((BaseActivity) getActivity(), accountService, platformIndex), new ThirdLoginCallback(platformIndex, getActivity()));
        }
    };

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Builds the injector from the activity and app components and fills accountService.
        DaggerAccountInjector.builder()
                .activityComponent(getActivityComponent())
                .appInjector(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        taskRunner.destroy();
    }


}
