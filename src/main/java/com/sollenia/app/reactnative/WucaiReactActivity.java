/*
 * Hosts one React Native screen inside a native activity: route parameters become launch options
 * for the react-wucai module, and the route decides whether a native title bar shows. If the JS
 * bundle file is missing, SplashScreenHost is asked to download it and a DownloadListener waits
 * for the result; otherwise the page loads at once. loadReactView runs at most once, adds the root
 * view at index 0 of the container, behind its other children, and replays resume if the activity
 * is already resumed. Lifecycle, key, back, new-intent, result and permission calls are forwarded
 * to ReactDelegate.
 */
package com.sollenia.app.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.view.activity.LightBaseActivity;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.rn.DownloadListener;
import com.ixvirio.app.rn.ReactDelegate;
import com.ixvirio.app.rn.SplashScreenHost;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.Router;
import com.ixvirio.router.react.ReactStation;

import java.io.File;

/**
 * 处理 React 页面
 */

public class WucaiReactActivity extends LightBaseActivity implements DefaultHardwareBackBtnHandler, SplashScreenHost.SplashScreenListener {
	private ReactDelegate reactDelegate;
	// 状态变量
	private boolean reactViewLoaded = false;
	/**
	 * Read from the route in onCreate but applied only in loadReactView, so the bar keeps its
	 * layout state until the page loads.
	 */
	private boolean titleBarVisible;
	/**
	 * True between onResume and the next onPause, so a page loaded later can still be given
	 * onResume.
	 */
	private boolean resumed;
	private ProgressBar splashView;
	private LinearLayout failLayout;
	private FrameLayout reactContainer;
	private View retryButton;
	private String moduleName;
	private Bundle launchOptions;
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wake_react);

		// 初始化 View
		splashView = (ProgressBar) findViewById(R.id.progressbar);
		failLayout = (LinearLayout) findViewById(R.id.fail_layout);
		reactContainer = (FrameLayout) findViewById(R.id.fl_react);
		retryButton = findViewById(R.id.retry_button);
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});
		retryButton.setOnClickListener(retryListener);

		//接收打开 react 参数
		ReactStation station = Router.ProfileRouter.getReactStation(getIntent());
		Bundle reactProps = station.getProps();
		boolean titleBarVisible = station.getHasNativeBar();
		String titleBarTitle = station.getTitle();
		String routeName = station.getRouteName();
		//标题栏
		this.titleBarVisible = titleBarVisible;
		titleBar.setTitle(titleBarTitle);
		//RN 相关初始化
		this.moduleName = "react-wucai";
		this.launchOptions = reactProps;
		// The route may carry no props, so an empty bundle is created before env is added.
		if (launchOptions == null) {
			launchOptions = new Bundle();
		}
		launchOptions.putString("env", SplashScreenHost.getEnv());
		if (!TextUtils.isEmpty(routeName)) {
			launchOptions.putString("route_name", routeName);
		}
		// Created before the bundle exists; loadApp waits for the bundle, while the pause, resume
		// and destroy forwards call the delegate regardless.
		this.reactDelegate = new ReactDelegate(this, moduleName, launchOptions);

		//准备加载 React
		showSplashView();
		//注册监听，看看是否 RN bundle 下载完成
		SplashScreenHost.addDownloadListener(reactListener);

    //RN bundle 已下载可直接加载
    String bundleFile = SplashScreenHost.getBundlePath();
    // An empty path or a path to a missing file starts a download, and reactListener calls
    // loadReactView when it succeeds.
    if (TextUtils.isEmpty(bundleFile) || !new File(bundleFile).exists()) {
      SplashScreenHost.downloadBundle(true);
    } else {
      loadReactView();
    }
	}

	/**
	 * Guarded by reactViewLoaded because it is reached both from onCreate and from every download
	 * success, for example a retry after the page already loaded.
	 */
	private void loadReactView() {
		//加载 React 页面
		if (reactViewLoaded) {
			return;
		} else {
			reactViewLoaded = true;
		}

		//纠正 titleBar 的状态
		if (titleBarVisible) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
		}
		//加载 RN 页面
		if (launchOptions == null) {
			launchOptions = new Bundle();
		}
		launchOptions.putString("env", SplashScreenHost.getEnv());
		reactDelegate.loadApp();
		// In the download case onResume already ran before loading, so it is replayed here to
		// bring the new page to the resumed state.
		if (resumed) {
			reactDelegate.onResume();
		}
		//React Root View
		ReactRootView rootView = reactDelegate.getReactRootView();
		reactContainer.addView(rootView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		reactDelegate.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		reactDelegate.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resumed = false;
		SplashScreenHost.removeDownloadListener(reactListener);
		reactDelegate.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		reactDelegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The delegate sees the key first; only keys it does not handle go to the default
		// handling.
		return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	/**
	 * While the progress bar is visible, back goes straight to the activity; otherwise the
	 * delegate may consume it first.
	 */
	@Override
	public void onBackPressed() {
		//加载中直接使用默认后退
		if (splashView.getVisibility() == View.VISIBLE) {
			super.onBackPressed();
		} else if (!reactDelegate.onBackPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * Called when the React side leaves back unhandled; it uses the activity's default back rather
	 * than onBackPressed, so the delegate is not asked again.
	 */
	@Override
	public void invokeDefaultOnBackPressed() {
		super.onBackPressed();
	}

	@Override
	@Instrumented
	public void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		// Only intents the delegate does not consume reach the default handler.
		if (!reactDelegate.onNewIntent(intent)) {
			super.onNewIntent(intent);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Hides the failure layout and forces a new download; the listener added in onCreate
			// loads the page once it succeeds.
			if (v == retryButton) {
				//隐藏失败页，重新下载
				failLayout.setVisibility(View.GONE);
				SplashScreenHost.downloadBundle(true);
			}
		}
	};

	/**
	 * Added in onCreate and removed in onDestroy; success loads the page, and an error shows the
	 * failure layout with its retry button.
	 */
	private DownloadListener reactListener = new DownloadListener() {
		@Override
		public void onSuccess(String file) {
			Logger.debug("onSuccess filePath = {}", file);
			loadReactView();
		}

		@Override
		public void onError(Throwable e) {
			Logger.debug("onError Exception = {}", e.getMessage());
			//显示下载失败页
			failLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 显示等待加载中...
	 */
	@Override
	public void showSplashView() {
		Logger.debug("showSplashView {} {}", isFinishing(), splashView);
		// Guarded against a finishing activity or a missing view, since it is also a
		// SplashScreenListener callback and not only a local call.
		if (!isFinishing() && null != splashView) {
			splashView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 等待加载完成
	 */
	@Override
	public void hideSplashView() {
		Logger.debug("hideSplashView {} {}", isFinishing(), splashView);
		// Same guard as showSplashView, so hiding is skipped while the activity finishes.
		if (!isFinishing() && splashView != null) {
			splashView.setVisibility(View.GONE);
		}
	}

}
