/*
 * Profile information screen for editing the nickname and birthday and for viewing the sex. The
 * starting route supplies the first values and a source, either "setting" or "edit_profile". The
 * title bar's left button checks the nickname. If anything changed, it either saves through the
 * presenter or returns the values to the caller as a result. Birthday edits arrive through the
 * picker callback, and the presenter reports the save through onUpdateInformationResult.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.singleton.settings.R;
import com.ixvirio.app.singleton.settings.internal.di.components.SettingComponent;
import com.ixvirio.app.singleton.settings.presenter.SettingInformationPresenter;
import com.ixvirio.app.singleton.settings.view.SettingInformationView;
import com.ixvirio.app.singleton.settings.view.SingleSettingBaseActivity;
import com.ixvirio.app.singleton.settings.view.widget.BirthdayPickerDialog;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.preferences.AppPreferences;
import com.ixvirio.router.Router;
import com.ixvirio.router.singleton.SettingInformationStation;

import javax.inject.Inject;

public class SettingInformationActivity extends SingleSettingBaseActivity implements SettingInformationView, BirthdayPickerDialog.OnBirthdayPickListener {

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.edt_nickname)
    EditText edtNickname;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Injected in initInjector. populateForm attaches this activity as the presenter's view before
     * any save is requested.
     */
    @Inject
    protected SettingInformationPresenter presenter;

    /**
     * The nickname as received from the route. It is compared with the edited text to tell whether
     * the user changed it.
     */
    private String nickname;

    /**
     * 0 shows the female label, and any other value shows the male label.
     */
    private int sex;

    /**
     * initialBirthday keeps the route's value while birthday follows the picker, so comparing the
     * two tells whether the birthday was edited.
     */
    private long initialBirthday;

    private long birthday;

    private BirthdayPickerDialog birthdayPicker;

    private SettingInformationStation station;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_information;
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        SettingComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // readIntent must run first, because populateForm and the picker use the fields it fills.
        readIntent();
        populateForm();
    }

    private void populateForm() {
        presenter.setView(this);
        // An empty nickname leaves the box untouched. Otherwise the cursor goes after the last
        // character, at index 5 for a five-letter name.
        if (!TextUtils.isEmpty(nickname)) {
            edtNickname.setText(nickname);
            edtNickname.setSelection(nickname.length());
        }
        tvSex.setText(sex == 0 ? R.string.female : R.string.male);
        initBirthdayPicker();
    }

    private void readIntent() {
        station = Router.MainRouter.getSettingInformationStation(getIntent());
        sex = station.getSex();
        nickname = station.getNickname();
        initialBirthday = station.getBirthday();
        birthday = initialBirthday;

        // For "edit_profile" the left button gets the grey back icon. "setting" keeps the default
        // icon, and any other source changes nothing here.
        switch (station.getFrom()) {
            case "setting":
                break;
            case "edit_profile":
                titleBarView.setLeftButton(R.drawable.title_bar_icon_back_grey, 0);
                break;
        }
    }

    @OnClick({R.id.rl_birthday, R.id.rl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_birthday:
                // Shows the picker through VdsAgent when it is a Dialog. It then clears focus from
                // the nickname box and hides the soft keyboard.
                if (!(birthdayPicker instanceof Dialog)) {
                    birthdayPicker.show();
                } else {
                    VdsAgent.showDialog((Dialog) birthdayPicker);
                }
                edtNickname.clearFocus();
                DensityUtils.hideSoftInput(SettingInformationActivity.this);
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        // Local copy of the edited text. It shadows the field that holds the original nickname.
        String nickname = edtNickname.getText().toString();
        // An empty nickname blocks leaving the screen and shows an error dialog instead.
        if (TextUtils.isEmpty(nickname)) {
            String title = getString(R.string.settings_information_error_title);
            String message = getString(R.string.settings_information_error_nickname_empty);
            showErrorDialog(title, message);
            return;
        }
        // If neither value changed, the base left-button handling runs. Sex cannot be edited on
        // this screen, so it is not compared.
        if (nickname.equals(this.nickname) && initialBirthday == birthday) {
            super.onLeftButtonClick();
            return;
        }
        saveChanges(nickname, birthday);
    }

    private void saveChanges(String nickname, long birthday) {
        // "setting" saves through the presenter, which later calls onUpdateInformationResult.
        // "edit_profile" returns the values as RESULT_OK extras and finishes without saving. Any
        // other source does nothing, so the screen stays open.
        switch (station.getFrom()) {
            case "setting":
                presenter.updateInformation(nickname, birthday);
                break;
            case "edit_profile": {
                Intent data = new Intent();
                // The nickname cannot be empty here, because onLeftButtonClick rejects an empty
                // one. A birthday of 0 is left out of the extras.
                if (!TextUtils.isEmpty(nickname)) {
                    data.putExtra("nickname", nickname);
                }
                if (birthday != 0) {
                    data.putExtra("birthday", birthday);
                }
                setResult(RESULT_OK, data);
                finish();
            }
            break;
        }
    }

    private void initBirthdayPicker() {
        birthdayPicker = new BirthdayPickerDialog(this);
        birthdayPicker.setOnBirthdayPickListener(this);
        // Seeded from initialBirthday so the label shows the route's value before any pick.
        birthdayPicker.setBirthday(initialBirthday);
        tvBirthday.setText(birthdayPicker.getBirthdayText());
    }

    private void refreshBirthday() {
        // This is the only place birthday changes, so without a pick it stays equal to
        // initialBirthday and the no-change check in onLeftButtonClick holds.
        birthday = birthdayPicker.getBirthday();
        tvBirthday.setText(birthdayPicker.getBirthdayText());
    }

    private void showSexDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.settings_information_sex_tips);
        // Sex is shown only as a tip. This dialog offers no way to change it.
        dialog.setConfirmButton(R.string.know, (baseDialog, view) -> dialog.dismiss());
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    private void showErrorDialog(String title, String message) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setButtonCount(1);
        dialog.setDialogStyle(BaseDialog.STYLE_TIPS);

        dialog.setTitleText(title);
        dialog.setMessageText(message);

        dialog.setBottomButton(R.string.know, (baseDialog, view) -> baseDialog.dismiss());
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    public void onUpdateInformationResult(boolean success) {
        if (success) {
            // On success, a success dialog is shown for 500 ms with a callback that finishes the
            // activity. On failure, the loading dialog is hidden after 300 ms and the screen stays
            // open for another try.
            LoadingDialog.showSuccess(this, R.string.settings_information_successfully, 500L, dialogInterface -> finish());
        } else {
            new Handler().postDelayed(() -> dismissLoading(), 300L);
        }
    }

    @Override
    public void onBirthdayPicked() {
        // The flag is set on every pick, even when the same date is chosen again.
        AppPreferences.getInstance().putBoolean("user_age_modified", true);
        refreshBirthday();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
