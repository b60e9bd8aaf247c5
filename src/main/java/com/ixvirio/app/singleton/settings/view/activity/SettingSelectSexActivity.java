/*
 * Lets the user choose a sex value, female (0), male (1) or unlimited (2), starting from the value
 * passed in the launching intent. The radio group's listener updates the selected value and
 * restyles the buttons. A change is saved only when the user backs out: onBack asks the presenter
 * to save, and the presenter's onSaveResult callback then either returns the value to the caller
 * or reverts the selection and shows a network error.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.singleton.settings.R;
import com.ixvirio.app.singleton.settings.internal.di.components.SettingComponent;
import com.ixvirio.app.singleton.settings.presenter.SettingSelectSexPresenter;
import com.ixvirio.app.singleton.settings.view.SingleSettingBaseActivity;
import com.ixvirio.app.singleton.settings.view.SettingSelectSexView;
import com.ixvirio.app.utils.prefs.AppPreferences;
import com.ixvirio.router.Router;
import com.ixvirio.router.singleton.SettingSelectSexStation;

import javax.inject.Inject;

/**
 * 性别选择界面
 */
public class SettingSelectSexActivity extends SingleSettingBaseActivity implements SettingSelectSexView {

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rb_unlimited)
    RadioButton rbUnlimited;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    /**
     * Holds the current choice, which onBack compares with originalSex to decide whether anything
     * needs saving.
     */
    int selectedSex;
    @Inject
    protected SettingSelectSexPresenter presenter;
    /**
     * Holds the value from the intent, kept to detect a change and to restore the selection when
     * saving fails.
     */
    private int originalSex;
    private SettingSelectSexStation station;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        SettingComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void initData() {
        this.presenter.setView(this);
        station = Router.MainRouter.getSettingSelectSexStation(getIntent());
        originalSex = station.getSex();
        selectedSex = originalSex;
        // The listener is set before checkSelectedRadio so that the initial check also applies the
        // bold style and icon to the preselected button.
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_male) {
                updateRadioStyle(rbMale, true);
                updateRadioStyle(rbFemale, false);
                updateRadioStyle(rbUnlimited, false);
                // For example, tapping male sets selectedSex to 1, which differs from an original
                // value of 0 and so triggers a save on back.
                selectedSex = 1;
            } else if (checkedId == R.id.rb_female) {
                updateRadioStyle(rbMale, false);
                updateRadioStyle(rbFemale, true);
                updateRadioStyle(rbUnlimited, false);
                selectedSex = 0;
            } else if (checkedId == R.id.rb_unlimited) {
                updateRadioStyle(rbMale, false);
                updateRadioStyle(rbFemale, false);
                updateRadioStyle(rbUnlimited, true);
                selectedSex = 2;
            }
        });
        checkSelectedRadio();
    }

    /**
     * Checks the radio button that matches selectedSex. A value outside 0 to 2 leaves the group as
     * it is, so on first load nothing is checked or styled.
     */
    private void checkSelectedRadio() {
        // 0: female, 1: male, 2: unlimited
        switch (selectedSex) {
            case 0:
                rgSex.check(rbFemale.getId());
                break;

            case 1:
                rgSex.check(rbMale.getId());
                break;

            case 2:
                rgSex.check(rbUnlimited.getId());
                break;

            default:
                break;
        }
    }

    /**
     * A selected button gets bold text and a drawable on its right side, and the other buttons are
     * reset to plain text with no drawables. A null button is ignored.
     */
    final void updateRadioStyle(RadioButton radioButton, boolean selected) {
        if (radioButton != null) {
            if (selected) {
                radioButton.setTypeface(Typeface.DEFAULT_BOLD);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_selected_pink, 0);
            } else {
                radioButton.setTypeface(Typeface.DEFAULT);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Called with the result of saving the selected sex
     */
    @Override
    public void onSaveResult(boolean isSuccess) {
        if (isSuccess) {
            // On success the new value is returned to the caller under the extra key sex with
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("sex", selectedSex);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the selection is restored to the original value and the screen still
            // closes, without setting result data here.
            selectedSex = originalSex;
            checkSelectedRadio();
            Toast toast = Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            finish();
        }
    }

    /**
     * Saves the sex if it was changed, otherwise leaves as usual
     */
    @Override
    public void onBack() {
        // When the value changed, the screen stays open until onSaveResult finishes it. The
        // preference flag is set as soon as the save is requested, before its outcome is known.
        if (originalSex != selectedSex) {
            presenter.updateSex(selectedSex);
            AppPreferences.getInstance().putBoolean("swiping_config_modified", true);
        } else {
            super.onBack();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
