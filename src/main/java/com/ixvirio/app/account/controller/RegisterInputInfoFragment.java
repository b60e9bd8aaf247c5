/*
 * Collects the profile step of registration: nickname, birthday, gender, hometown, haunt and
 * signature. onCreateView pre-fills values from the arguments, either from an AuthTokenData parcel
 * or from separate extras. One shared TextWatcher re-checks all six displayed texts on every
 * change to enable Next. The birthday picker, the gender ActionDialog and the city picker result
 * (request 20016) write into the shared fields and views. On Next the fields are validated in
 * order, and RegisterInputInfoEvent.onCompleteBaseInfo is posted with the current view texts plus
 * the stored avatarUri, birthday and gender.
 */
package com.ixvirio.app.account.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.dialog.BirthdayPickerDialog;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.utils.BirthdayParser;
import com.ixvirio.app.account.utils.ImageSelectHelper;
import com.ixvirio.app.account.utils.NicknameUtils;
import com.ixvirio.app.account.entry.AuthTokenData;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.extras.ClickGuard;
import com.ixvirio.app.utils.extras.DateUtils2;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.router.Router;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class RegisterInputInfoFragment extends MoreStepFragment {
    public ImageSelectHelper photoPicker;
    /**
     * When this parcel is in the arguments, its nickname, birthday and gender are used and the
     * separate EXTRA_ extras are not read, so avatarUri stays null.
     */
    public static String EXTRA_AUTH_TOKEN = "extra_parcelable_AuthTokenData";
    public static String EXTRA_NAME = "extra_String_name";
    public static String EXTRA_GENDER = "extra_int_gender";
    public static String EXTRA_AVATAR_URI = "extra_string_avatarUri";
    public static String EXTRA_BIRTHDAY = "extra_string_birthday";
    private View rootView;
    private TitleBarView titleBar;
    private Button nextButton;
    private TextView genderText;
    /**
     * Stays null until a stored birthday is parsed or the picker is first opened; the picker
     * callback writes into this object, so it must exist before the picker shows.
     */
    private Calendar birthdayCalendar;
    private EditText nameEdit;
    private String name;
    private String avatarUri;
    private String birthday;
    /**
     * -1 means not chosen; the gender options set 1 for man and 0 for woman.
     */
    private int gender = -1;
    private int fragmentType;
    private TextView hometownText;
    private EditText hobbyEdit;
    private EditText signatureEdit;
    /**
     * Set only from the city picker result and passed back to the router on the next pick; the
     * Next handler reads hometownText instead.
     */
    private String hometown;
    private TextView birthdayText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An optional argument that replaces the Next button label when non-empty.
        String nextButtonText = null;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            AuthTokenData authToken = bundle.getParcelable(RegisterInputInfoFragment.EXTRA_AUTH_TOKEN);
            this.fragmentType = bundle.getInt("extra_int_type", 0);
            nextButtonText = bundle.getString("extra_string_nextStep_button_text");
            if (null != authToken) {
                this.name = authToken.getNickname();
                this.birthday = authToken.getBirthday();
                this.gender = authToken.getGender();
            } else {
                this.name = bundle.getString(RegisterInputInfoFragment.EXTRA_NAME);
                this.gender = bundle.getInt(RegisterInputInfoFragment.EXTRA_GENDER, -1);
                this.avatarUri = bundle.getString(RegisterInputInfoFragment.EXTRA_AVATAR_URI, null);
                this.birthday = bundle.getString(RegisterInputInfoFragment.EXTRA_BIRTHDAY, null);
            }
        }
        this.rootView = inflater.inflate(R.layout.account_fragment_registerinputinfo, container, false);
        this.titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        this.hometownText = (TextView) rootView.findViewById(R.id.tv_from);
        this.hobbyEdit = (EditText)rootView.findViewById(R.id.et_haunt);
        this.signatureEdit = (EditText) rootView.findViewById(R.id.et_signature);
        this.nextButton = (Button) rootView.findViewById(R.id.regiseterinputinfo_nextStep_button);
        this.genderText = (TextView) rootView.findViewById(R.id.tv_gender);
        this.birthdayText = (TextView) rootView.findViewById(R.id.regiseterinputinfo_birthday_textView);
        this.nameEdit = (EditText) rootView.findViewById(R.id.et_name);

        hometownText.setOnClickListener(this.clickListener);
        genderText.setOnClickListener(this.clickListener);

        if (!TextUtils.isEmpty(this.name)) {
            int maxNickNameLength = NicknameUtils.getMaxLength();
            // Cuts an over-long prefilled name to the limit, for example a limit of 10 turns a
            // 14-character name into its first 10 characters.
            if (this.name.length() > maxNickNameLength) {
                this.name = this.name.substring(0, maxNickNameLength);
            }

            this.nameEdit.setText(this.name);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.nameEdit.getLayoutParams();
            // dip2px of 0 gives 0, so the prefilled name edit loses its right margin.
            params.rightMargin = DensityUtils.dip2px(this.getContext(), 0);
        }

        NicknameUtils.setupInput(nameEdit);
        // Puts the cursor after any prefilled text.
        nameEdit.setSelection(nameEdit.length());
        // The watcher is attached after the name is set, so the prefill itself does not trigger
        // updateNextButton.
        nameEdit.addTextChangedListener(this.textWatcher);
        birthdayText.addTextChangedListener(this.textWatcher);
        genderText.addTextChangedListener(this.textWatcher);
        hometownText.addTextChangedListener(this.textWatcher);
        hobbyEdit.addTextChangedListener(this.textWatcher);
        signatureEdit.addTextChangedListener(this.textWatcher);


        int color = ContextCompat.getColor(this.getContext(), R.color.account_title_text);
        this.titleBar.getTitleTextView().setTextColor(color);

        if (!TextUtils.isEmpty(this.birthday)) {
            try {
                // The calendar is created before parsing, so if parsing fails it still holds the
                // current time and the picker later opens there rather than on the 1993 default.
                this.birthdayCalendar = Calendar.getInstance();
                // BirthdayParser.parseSeconds returns seconds, so it is scaled by 1000 to
                // milliseconds. On ParseException birthday is cleared, which makes the Next check
                // ask for one.
                this.birthdayCalendar.setTimeInMillis(BirthdayParser.parseSeconds(this.birthday) * 1000L);
                this.showBirthday(this.birthdayCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
                this.birthday = null;
            }
        }

        if (this.gender != -1) {
            // 1 maps to the man label and any other value except -1 maps to woman.
            this.genderText.setText(getString(this.gender == 1 ? R.string.account_gender_man : R.string.account_gender_woman));
        }

        if (!TextUtils.isEmpty(nextButtonText)) {
            this.nextButton.setText(nextButtonText);
        }

        // showBirthday and the gender setText above already fired the watcher. This forces Next
        // off until a later text change re-runs updateNextButton.
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(this.clickListener);

        this.rootView.findViewById(R.id.rl_birthday).setOnClickListener(this.clickListener);

        return this.rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden on the host window; it is skipped when the fragment has
        // no activity.
        if (null != this.getActivity())
            this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 20016) {
                // Setting the text fires the shared watcher, so picking a hometown can enable
                // Next.
                this.hometown = data.getStringExtra("extra_key_selected_hometown");
                this.hometownText.setText(hometown);
            }
        }

        // Forwarded whatever the result code is, but only when photoPicker has been set from
        // outside.
        if (this.photoPicker != null) {
            this.photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ImageSelectHelper.OnImagesSelectedListener photoPickCallback = new ImageSelectHelper.OnImagesSelectedListener() {
        @Override
        public void onImagesSelected(int requestCode, List<String> data) {
            if (data != null && data.size() > 0) {
                avatarUri = data.get(0);
                if (!avatarUri.startsWith("file://")) {
                    avatarUri = "file://" + avatarUri;
                }
            }
        }
    };

    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            int id = v.getId();
            // Checks run in order (empty name, no birthday, gender -1, trimmed name over the
            // limit); the first failure shows a 1000 ms tip and returns without posting.
            if (id == R.id.regiseterinputinfo_nextStep_button) {
                if (nameEdit.getText().length() == 0) {
                    LoadingDialog.showTip(getContext(), getString(R.string.input_nick_name_hint), 1000);
                    return;
                }

                if (TextUtils.isEmpty(birthday)) {
                    LoadingDialog.showTip(getContext(), getString(R.string.select_birthday_hint), 1000);
                    return;
                }

                if (gender == -1) {
                    LoadingDialog.showTip(getContext(), getString(R.string.select_gender_hint), 1000);
                    return;
                }
                int maxLength = NicknameUtils.getMaxLength();
                if (nameEdit.getText().toString().trim().length() > maxLength) {
                    LoadingDialog.showTip(getContext(), R.string.account_name_length_hint, 1000);
                    return;
                }
                // Haunt, signature and hometown are read from the views at click time; the local
                // hometown shadows the field.
                String haunt = hobbyEdit.getText().toString();
                String signature= signatureEdit.getText().toString();
                String hometown = hometownText.getText().toString();
                name = nameEdit.getText().toString();
                // The birthday sent is the string from BirthdayParser.format, not the calendar.
                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(RegisterInputInfoEvent.class).onCompleteBaseInfo(name, avatarUri, RegisterInputInfoFragment.this.birthday, gender, hometown, haunt, signature);
            } else if (id == R.id.rl_birthday) {
                BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(getActivity());
                if (RegisterInputInfoFragment.this.birthdayCalendar == null) {
                    RegisterInputInfoFragment.this.birthdayCalendar = Calendar.getInstance();
                    // Month 0 is January, so the default is 1 January 1993. It is shown at once,
                    // so opening the picker fills birthday even if no date is then confirmed.
                    RegisterInputInfoFragment.this.birthdayCalendar.set(1993, 0, 1);
                    RegisterInputInfoFragment.this.showBirthday(birthdayCalendar);
                }

                pickerDialog.setCalendar(RegisterInputInfoFragment.this.birthdayCalendar);
                pickerDialog.setOnBirthdaySetListener(RegisterInputInfoFragment.this.birthdayPickCallback);
                // Dialog instances go to VdsAgent.showDialog, the same as the other dialogs here.
                if (!(pickerDialog instanceof Dialog)) {
                    pickerDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) pickerDialog);
                }
            } else if (id == R.id.tv_gender) {
                ActionDialog actionDialog = new ActionDialog(getActivity());
                actionDialog.setTitleText(getString(R.string.select_sex));
                actionDialog.addOption(R.string.account_gender_man, 0, new ActionDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(ActionDialog dialog) {
                        dialog.dismiss();
                        genderText.setText(R.string.account_gender_man);
                        // The text is set first, which fires the watcher, then gender is updated
                        // and the warning dialog follows.
                        gender = 1;
                        showGenderWarning();
                    }
                });

                actionDialog.addOption(R.string.account_gender_woman, 0, new ActionDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(ActionDialog dialog) {
                        dialog.dismiss();
                        genderText.setText(R.string.account_gender_woman);
                        gender = 0;
                        showGenderWarning();
                    }
                });
                if (!(actionDialog instanceof Dialog)) {
                    actionDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) actionDialog);
                }
            } else if (id == R.id.tv_from) {
                // Its result comes back to onActivityResult as request 20016.
                Router.CityPickerRouter.create().setHometown(hometown).startForResult(RegisterInputInfoFragment.this, 20016);
            }
        }
    };

    /**
     * Shows the gender warning with a single button that only dismisses it.
     */
    private void showGenderWarning() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setMessageText(R.string.account_select_gender_warning_hint);
        messageDialog.setButton(R.string.account_i_see, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }
        });

        if (!(messageDialog instanceof Dialog)) {
            messageDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) messageDialog);
        }
    }

    private BirthdayPickerDialog.OnBirthdaySetListener birthdayPickCallback = new BirthdayPickerDialog.OnBirthdaySetListener() {
        @Override
        public void onBirthdaySet(BirthdayPickerDialog dialog) {
            // The dialog reports seconds, so they are scaled to milliseconds into the shared
            // calendar, which showBirthday then formats.
            long birthday = dialog.getTimeSeconds();
            birthdayCalendar.setTimeInMillis(birthday * 1000L);
            showBirthday(birthdayCalendar);
        }
    };

    private void showBirthday(Calendar calendar) {
        // Stores the formatted date in birthday as well as showing it, so the Next check and the
        // posted event use this string.
        this.birthday = BirthdayParser.format(calendar);
        // Calendar.MONTH is zero-based, so 1 is added. For example 5 March gives MONTH 2, and the
        // label is looked up for (3, 5).
        this.birthdayText.setText(this.birthday + "(" + DateUtils2.getDayLabel(this.getContext(), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)) + ")");

    }

    /**
     * Enables Next only when all six displayed texts are non-empty, so hometown, haunt and
     * signature are required here even though the click checks do not test them.
     */
    private void updateNextButton() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(birthdayText.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(genderText.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(hometownText.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(hobbyEdit.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(signatureEdit.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }
        nextButton.setEnabled(true);
    }

    /**
     * A field initializer, so it exists before onCreateView attaches it to the six fields.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

}
