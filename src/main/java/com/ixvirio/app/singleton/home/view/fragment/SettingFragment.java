/*
 * Shows the settings screen: the chosen sex, menu rows that open other screens, a red dot on the
 * statement row, cache clearing and logout. Dependencies are injected in setupComponent.
 * onCreateView then binds views, attaches the fragment to the presenter and renders the
 * presenter's NotificationSetting, which is applied again whenever the fragment is shown. Row
 * clicks reach onViewClicked through the view binding and are dispatched by view id. Cache
 * clearing runs on an AsyncTask behind the dialog kept in loadingDialog, which showWaiting and
 * hideLoading share, and onDestroy cancels that task.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.data.net.ApiService;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.data.repository.MessageRepository;
import com.ixvirio.app.domain.auth.interactor.LogoutUseCase;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.domain.model.setting.NotificationSetting;
import com.ixvirio.app.singleton.home.HomeUtils;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponentBuilder;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.presenter.SettingPresenter;
import com.ixvirio.app.singleton.home.view.SettingView;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.voice.VoiceStorage;
import com.ixvirio.app.utils.extras.FileCopier;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.redpoint.RedDot;
import com.ixvirio.redpoint.RedDotListener;
import com.ixvirio.redpoint.RedDotManager;
import com.ixvirio.router.Router;

import javax.inject.Inject;

public class SettingFragment extends BaseFragment implements SettingView {

    /**
     * Request code passed when opening the sex chooser; onActivityResult reads the "sex" extra
     * only for results that carry this code.
     */
    private static final int CHOOSE_SEX_REQUEST_CODE = 10000;

    @Inject
    protected ApiService apiService;
    @Inject
    protected PersonInfoUseCase userProfileUseCase;
    @Inject
    protected SettingPresenter presenter;
    @Inject
    protected ConfigRepository preferences;
    @Inject
    protected LogoutUseCase logoutUseCase;
    @Inject
    protected MessageRepository settingsRepository;

    @BindView(R.id.titleBar)
    protected TitleBarView mTitleBar;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    Unbinder unbinder;

    @BindView(R.id.statement_red_point)
    View mStatementRedPoint;

    private LoadingDialog loadingDialog;
    /**
     * Values copied from the current setting by applySettings; sex is also updated by showSex and
     * handed to the sex chooser as its starting value.
     */
    private int distance, minAge, maxAge, sex, maxDistance;
    private AsyncTask<Void, Integer, Void> clearCacheTask;
    private RedDot redDot;
    /**
     * Mirrors the statement red dot's visibility onto mStatementRedPoint; it is registered in
     * onViewCreated and removed in onDestroyView.
     */
    private RedDotListener redDotListener = new RedDotListener() {
        @Override
        public void onRedDotChanged(RedDot dot) {
            mStatementRedPoint.setVisibility(dot.isVisible() ? View.VISIBLE: View.GONE);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        // Views must be bound before setupTitleBar and applySettings, which write to mTitleBar and
        // tvSex.
        unbinder = ButterKnife.bind(this, root);
        // loadSettings sets sex to 1 as a default, and applySettings replaces it with the
        // setting's value right after.
        loadSettings();
        setupTitleBar();
        applySettings(presenter.getSetting());
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 8 is the red dot of the statement entry
        redDot = RedDotManager.getRedDot(8);
        // Sets the dot's starting state directly, so it is correct before any change reaches the
        // listener.
        mStatementRedPoint.setVisibility(redDot.isVisible() ? View.VISIBLE: View.GONE);
        RedDotManager.addListener(redDotListener, 8);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the red dot listener is removed next so a later
        // change cannot write to the nulled mStatementRedPoint.
        unbinder.unbind();
        RedDotManager.removeListener(redDotListener, 8);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reads the setting again each time the fragment becomes visible, so a change made
            // while it was hidden shows up in the sex row.
            applySettings(presenter.getSetting());
            preferences.getBoolean("single_show_meiqia", false);
        }
    }

    @Override
    protected void setupComponent() {
        super.setupComponent();
        // getParentComponent() must return a VoiceMatchComponent, or this cast throws. The injection
        // fills the @Inject fields that onCreateView uses.
        HomeComponentBuilder.builder()
                .voiceMatchComponent((VoiceMatchComponent) getParentComponent())
                .build()
                .inject(this);
    }

    @OnClick({R.id.rl_sex, R.id.rl_notification, R.id.rl_password_manager, R.id.rl_feedback, R.id.rl_about_application, R.id.rl_clear_cache, R.id.tv_logout, R.id.rl_statement})
    public void onViewClicked(View view) {
        // Every bound row routes here and its id picks the action; an id matching no branch does
        // nothing.
        int id = view.getId();
        if (id == R.id.rl_sex) {
            // Passes the current sex so the chooser can start from it; the answer comes back in
            // onActivityResult under CHOOSE_SEX_REQUEST_CODE.
            Router.MainRouter.createSexChooseStation()
                    .setSex(sex).startForResult(this, CHOOSE_SEX_REQUEST_CODE);
        } else if (id == R.id.rl_notification) {
            Router.MainRouter.createNotificationSettingStation().start(this);
        } else if (id == R.id.rl_password_manager) {
            Router.RouteBuilder.createPasswordManagerStation().start(this);
        } else if (id == R.id.rl_feedback) {
            Router.RouteBuilder.createFeedbackStation().setAppType(1).start(this);
        } else if (id == R.id.rl_about_application) {
            Router.RouteBuilder.createAboutStation().setAppType(1).start(this);
        } else if (id == R.id.rl_clear_cache) {
            showClearCacheDialog();
        } else if (id == R.id.tv_logout) {
            HomeUtils.logout(getActivity(), logoutUseCase);
        } else if (id == R.id.rl_statement) {
            // The statement page address comes from the component's URL config, and the red dot is
            // set not visible once the page has been launched.
            String url = getComponent().urlConfig().getStatementUrl();
            Router.WebRouter.createWebStation().setUrl(url).setAppType(1).setTitle(getString(R.string.settings_notice)).launch(getContext());
            redDot.setVisible(false);
        }
    }

    private void loadSettings() {
        sex = 1;
        maxDistance = preferences.getInt("max_distance", 100);
    }

    private void setupTitleBar() {
        presenter.attachView(this);
        mTitleBar.setTitle(R.string.settings_title);
        mTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        preferences.getBoolean("single_show_meiqia", false);
    }

    /**
     * Copies distance, age bounds and sex out of the setting into fields, then updates the views;
     * setting must not be null because its getters are called directly.
     */
    private void applySettings(final NotificationSetting setting) {
        preferences.getBoolean("is_hide_distance", false);
        distance = setting.getDistance();
        minAge = setting.getMinAge();
        maxAge = setting.getMaxAge();
        sex = setting.getSex();
        showAgeRange(minAge, maxAge);
        showSex(sex);
    }

    private void showAgeRange(int minAge, int maxAge) {
        String rangeAge =  String.valueOf(maxAge);

        if(maxAge == 50){
            rangeAge = String.format("%d+",maxAge);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == CHOOSE_SEX_REQUEST_CODE && null != data) {
            // -1 is the fallback when the extra is missing, and the sex >= 0 check then leaves the
            // current selection untouched.
            int sex = data.getIntExtra("sex", -1);
            if (sex >= 0) {
                showSex(sex);
            }
        }
    }

    /**
     * Stores the value and shows 0 as female, 1 as male and 2 as unlimited; for example showSex(2)
     * sets tvSex to settings_sex_unlimited. Any other value updates the field but leaves the text
     * as it was.
     */
    private void showSex(int sex) {
        this.sex = sex;
        switch (this.sex) {
            case 0:
                tvSex.setText(R.string.settings_sex_female);
                break;
            case 1:
                tvSex.setText(R.string.settings_sex_male);
                break;
            case 2:
                tvSex.setText(R.string.settings_sex_unlimited);
                break;
            default:
        }
    }


    @Override
    public void showLoading() {
        // Shows the loading dialog with no message; true goes to setCancelable, so the user can
        // dismiss this one.
        showWaiting(null, true);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been created yet or it is no longer showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getHostContext() {
        return null;
    }

    private void showClearCacheDialog() {
        // Asks for confirmation first; only the positive button starts clearCache, after
        // dismissing the dialog.
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(R.string.setting_clear_cache_tips);
        dialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                clearCache();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {

            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showWaiting(String tips, boolean isLock) {
        Logger.debug("showWaiting message = {} cancelable = {}", tips, isLock);
        // Any dialog from an earlier call is dismissed before a new one replaces it in
        // loadingDialog, so this fragment shows at most one loading dialog and hideLoading reaches
        // the newest.
        hideLoading();
        loadingDialog = LoadingDialog.create(getContext());
        // isLock goes straight to setCancelable: true lets the user cancel the dialog, false keeps
        // it up until hideLoading.
        loadingDialog.setCancelable(isLock);
        if (tips != null) {
            loadingDialog.setMessage(tips);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void clearCache() {
        clearCacheTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background work; false makes the clearing
                // dialog non-cancelable.
                showWaiting(getResources().getString(R.string.setting_clear_cache_ing), false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The caches are cleared in this order; an exception in one step skips the
                // remaining steps and is only printed, and the task still finishes normally.
                try {
                    FileCopier.clear();
                    ImageLoader.clearMemoryCache();
                    ImageLoader.clearDiskCache();
                    VoiceStorage.clearCache();
                    com.ixvirio.app.utils.imageloader2.ImageLoader.getInstance().clearCaches();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after doInBackground returns, closing the dialog and
                // showing the success tip for 1500 ms.
                onCacheCleared(result);
            }

            protected void onCacheCleared(Void result) {
                hideLoading();
                LoadingDialog.showTip(getContext(), R.string.setting_clear_cache_success,
                        1500L);
            }
        };
        clearCacheTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts a running clear, and a cancelled AsyncTask does not call
        // onPostExecute, so no dialog is touched after the fragment is destroyed.
        if (clearCacheTask != null && !clearCacheTask.isCancelled()) {
            clearCacheTask.cancel(true);
        }

    }

}
