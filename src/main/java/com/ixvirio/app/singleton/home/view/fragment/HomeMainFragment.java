/*
 * Drives the home screen: a background image, the avatar button, a message badge, a start-matching
 * button and a voice-record button. onCreateView binds the views and sizes the fake status bar.
 * onViewCreated loads the background, registers for account and type 7 red-dot changes, and sets
 * the avatar. onDestroyView reverses this and disposes both use cases. A click on start matching
 * first asks for location and audio permission, then runs StartVoiceMatchUseCase under the
 * isMatching guard. Success opens a matching screen for result, and a result or a blocked-server
 * error shows a countdown dialog.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.common.util.ActivityHelper;
import com.ixvirio.app.common.view.fragment.AutoInjectBaseFragment;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.interactor.match.MatchListUseCase;
import com.ixvirio.app.domain.interactor.match.StartVoiceMatchUseCase;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.notification.ConnectRecord;
import com.ixvirio.app.domain.model.notification.WalletInfo;
import com.ixvirio.app.event.ToggleDrawerEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.ui.dialog.BlockedCountdownDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.prefs.AppPreferences;
import com.ixvirio.redpoint.RedDot;
import com.ixvirio.redpoint.RedDotListener;
import com.ixvirio.redpoint.RedDotManager;
import com.ixvirio.router.Router;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc :   首页 Fragment
 */
public class HomeMainFragment extends AutoInjectBaseFragment implements AccountManager.AccountObserver, RedDotListener {
    public static final String TAG = HomeMainFragment.class.getSimpleName();

    @BindView(R.id.iv_toolbar_navigation_icon)
    SimpleDraweeView mIvToolbarNavigationIcon;
    @BindView(R.id.sdv_bg)
    SimpleDraweeView mSdvBackground;
    @BindView(R.id.tv_msg_badge)
    TextView mTvMsgBadge;
    @BindView(R.id.tv_start_matching)
    TextView mTvStartMatching;
    @BindView(R.id.progress_bar)
    ImageView mProgressBar;
    @Inject
    StartVoiceMatchUseCase startMatchUseCase;
    @Inject
    MatchListUseCase matchListUseCase;
    private LoadingDialog loadingDialog;
    Unbinder unbinder;
    /**
     * Guards startVoiceMatch against overlapping requests. It is reset on success, on error and in
     * onDestroyView.
     */
    private boolean isMatching = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main, container, false);
        // Fills the @BindView fields and the click handlers; unbinder must be released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        adjustFakeStatusBar(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String homeBgUrl = AppPreferences.getInstance().getString("key_home_bg_url");
        Uri bgUri = null;
        // A stored URL wins. An empty or missing preference falls back to the bundled
        // voice_home_bg resource, so bgUri is never null when it is logged below.
        if (!TextUtils.isEmpty(homeBgUrl)) {
            bgUri = Uri.parse(homeBgUrl);
        } else {
            bgUri = com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.voice_home_bg);
        }
        ImageLoader.with(this)
                .load(bgUri)
                .scaleType(7)
                .cornerRadius(DensityUtils.dp2px(getContext(), 6))
                .focusPoint(new PointF(0.5f, 1f))
                .fadeDuration(0)
                .into(mSdvBackground);
        // Both registrations are undone in onDestroyView, so they last only as long as the view.
        AccountManager.addObserver(this);
        RedDotManager.addListener(this, 7);
        setToolbarIcon(AccountStatusUtils.getAvatarUri(getContext(), AccountManager.getAccount()));

        LogUtils.debug("Home background bg url = {}", new Object[]{bgUri.toString()});
    }

    public void setToolbarIcon(Uri url) {
        // The view's tag holds the last Uri loaded. Repeated account updates with the same avatar,
        // for example two onAccountChanged calls with one Uri, load the image only once.
        if (url != null && !url.equals(mIvToolbarNavigationIcon.getTag())) {
            ImageLoader.with(this)
                    .load(url)
                    .resize(DensityUtils.dp2px(getContext(), 34))
                    .into(mIvToolbarNavigationIcon);
            mIvToolbarNavigationIcon.setTag(url);
        }
    }

    private void adjustFakeStatusBar(@NonNull View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View fakeStatusBar = rootView.findViewById(R.id.fake_status_bar);
            ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
            // Gives the placeholder view the real status bar height on KitKat and later, so
            // content starts below it.
            layoutParams.height = ActivityHelper.getStatusBarHeight(getContext());
            fakeStatusBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountManager.removeObserver(this);
        RedDotManager.removeListener(this, 7);
        unbinder.unbind();
        // Disposing cancels pending match and record requests so their callbacks do not touch
        // unbound views. isMatching is cleared so a recreated view can start a match again.
        matchListUseCase.dispose();
        startMatchUseCase.dispose();
        isMatching = false;
    }

    @OnClick({R.id.action_btn_new_msg, R.id.iv_toolbar_navigation_icon, R.id.fl_start_matching,
            R.id.action_btn_voice_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_navigation_icon: {
                // Index 0 opens one drawer. Index 1, below, is the same event the message button
                // in BadgeTitleBarFragment posts.
                com.shizhefei.eventbus.EventBus.postMain(ToggleDrawerEvent.class).toggleDrawer(0);
                break;
            }
            case R.id.action_btn_new_msg: {
                com.shizhefei.eventbus.EventBus.postMain(ToggleDrawerEvent.class).toggleDrawer(1);
                break;
            }
            case R.id.fl_start_matching:
                // startVoiceMatch runs only from the granted callback, after both location and
                // audio permission are given.
                com.yanzhenjie.permission.AndPermission.with(this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO)
                        .onGranted(permissions -> startVoiceMatch())
                        .start();
                break;
            case R.id.action_btn_voice_record:
                showVoiceRecordDialog();
                break;
        }
    }

    public void startVoiceMatch() {
        if (!isMatching) {
            isMatching = true;
            // Passing true switches to the spinning progress image; false restores the label.
            setMatchingState(true);
            GrowingIOTracker.getInstance().track("voice_match_start");
            startMatchUseCase.execute(new ApiSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    setMatchingState(false);
                    isMatching = false;
                    // Request code 1 is the one onActivityResult checks before showing the
                    // countdown.
                    Router.CityPickerRouter.createVoiceMatchingStation().setAnim(7, 7)
                            .startForResult(HomeMainFragment.this, 1);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    setMatchingState(false);
                    isMatching = false;
                    String message = null;
                    if (e instanceof ServerException) {
                        ApiError apiError = ((ServerException) e).getApiError();
                        // Only server error 604021 gets special handling. Its message is itself a
                        // JSON object holding the text in "content" and a duration in "ts".
                        if (apiError.getCode() == 604021) {
                            try {
                                JSONObject messageObject = new JSONObject(apiError.getMessage());
                                message = messageObject.optString("content");
                                long millisInFuture = messageObject.optLong("ts");
                                // ts is multiplied by 1000 before use, so ts = 90 becomes 90000 ms
                                // of countdown.
                                showBlockedCountdown(message, millisInFuture * 1000);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    public void showVoiceRecordDialog() {
        // The dialog stays up until onError or onCompleted. Navigation happens in onNext, before
        // completion dismisses it.
        loadingDialog = LoadingDialog.create(getContext());
        loadingDialog.show();
        matchListUseCase.execute(new ApiSubscriber<List<ConnectRecord>>() {
            @Override
            public void onNext(List<ConnectRecord> connectRecords) {
                Router.SettingsRouter.createVoiceRecordStation().start(getActivity());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                loadingDialog.dismiss();
            }
        }, MatchListUseCase.MatchListParams.create(12));
    }

    public void showBlockedCountdown(String message, long millisInFuture) {
        BlockedCountdownDialog blockedCountdownDialog = BlockedCountdownDialog.newInstance(
                getString(R.string.voice_match_disable), message, millisInFuture);
        blockedCountdownDialog.show(getChildFragmentManager(), BlockedCountdownDialog.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the matching screen, request 1, with RESULT_OK show the countdown. The
        // extras are already milliseconds, unlike the seconds in the server error path, and a
        // missing value defaults to 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String message = data.getStringExtra("content");
            long millisInFuture = data.getLongExtra("millisInFuture", 0);
            showBlockedCountdown(message, millisInFuture);
        }
    }

    /**
     * true shows the spinner and hides the label. false swaps them back after 500 ms through the
     * inherited handler.
     */
    private void setMatchingState(boolean complete) {
        if (!complete) {
            handler.postDelayed(() -> {
                mTvStartMatching.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }, 500);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvStartMatching.setVisibility(View.GONE);
            // Wraps the loading icon in a drawable that keeps rotating, completing one turn every
            // 1500 ms.
            com.facebook.drawee.drawable.AutoRotateDrawable animatable = new com.facebook.drawee.drawable.AutoRotateDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.icon_loading_voice),
                    1500);
            mProgressBar.setImageDrawable(animatable);
            animatable.run();
        }
    }


    @Override
    public void onRedDotChanged(RedDot redDot) {
        switch (redDot.getType()) {
            case 7:
                // Only presence matters here: a count above 0 shows the badge; the number itself
                // is not displayed.
                mTvMsgBadge.setVisibility(redDot.getCount() > 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                // Do nothing
                break;
        }
    }


    @Override
    public void onAccountChanged(Account account) {
        // Reuses setToolbarIcon, so an account change that keeps the same avatar Uri does not
        // reload the image.
        setToolbarIcon(AccountStatusUtils.getAvatarUri(getContext(), account));
    }

    @Override
    public void onWalletChanged(WalletInfo walletInfo) {

    }
}
