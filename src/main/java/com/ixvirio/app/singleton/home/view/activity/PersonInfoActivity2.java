/*
 * Renders one user's profile into bound views. loadPersonInfo reads a PersonInfoStation from the
 * launching intent and either renders the embedded PersonInfoEntity at once or asks the injected
 * presenter to load it by id; the presenter reaches back through the PersonInfoView methods
 * showPersonInfo and showReportSucceedTip. The source tag from the intent sets the mode: from
 * LeftDrawerFragment the title bar offers editing and the id row is shown, and from any other
 * source the right button opens a report menu whose chosen cause goes to presenter.report. Edits
 * start with request code 30000, and a successful result is rendered again from AccountManager's
 * current account.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.utils.ActiveTimeUtils;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.WalletInfo;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.presenter.PersonInfoPresenter;
import com.ixvirio.app.singleton.home.view.PersonInfoView;
import com.ixvirio.app.singleton.home.view.adapter.AvatarPagerAdapter;
import com.ixvirio.app.singleton.home.view.fragment.LeftDrawerFragment;
import com.ixvirio.app.singleton.home.view.widget.PagerIndicatorView;
import com.ixvirio.app.ui.component.view.widget.LabelBackgroundDrawable;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.router.Router;
import com.ixvirio.router.wucai.PersonInfoStation;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Profile screen for one user. The data comes embedded in the router intent or is loaded by the
 * presenter, and the screen is redrawn after a successful edit or, on the user's own profile, an account change.
 */
public class PersonInfoActivity2 extends SingleBaseActivity implements AccountManager.AccountObserver,
    AvatarPagerAdapter.AvatarClickListener, PersonInfoView {

    /**
     * Pages through the avatar images. showPersonInfo gives it a new adapter on each call and
     * links mPivPager to it again.
     */
    @BindView(R.id.vp_image)
    ViewPager mImagePager;

    /**
     * Visible only when the rendered account's status counts as blocked. Its text depends on
     * whether the screen was opened from the left drawer.
     */
    @BindView(R.id.tv_blocked_account)
    TextView mTvBlockedAccount;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    /**
     * showPersonInfo casts this button's background to LabelBackgroundDrawable, so the layout must
     * give it that drawable. Its text is the computed age.
     */
    @BindView(R.id.rbtn_gender_label)
    QMUIRoundButton mRbtnGenderLabel;
    @BindView(R.id.rbtn_constellation_label)
    QMUIRoundButton mRbtnConstellationLabel;
    /**
     * Hidden whenever the wealth grade is zero or below.
     */
    @BindView(R.id.rbtn_wealth_level_label)
    QMUIRoundButton mRbtnWealthLevelLabel;
    /**
     * Holds either distance plus last-active time, or the last-active time alone when the distance
     * is negative.
     */
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_wucai_id)
    TextView mTvWucaiId;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_haunt)
    TextView mTvHaunt;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.float_layout_user_tags)
    QMUIFloatLayout mFlMyTagsContent;
    @BindView(R.id.piv_pager)
    PagerIndicatorView mPivPager;
    /**
     * Made visible only in left-drawer mode, and nothing here hides it again.
     */
    @BindView(R.id.fl_wucai_id)
    FrameLayout mFlWucaiId;
    /**
     * Last entity passed to showPersonInfo, and null until the first render. The report flow reads
     * its user id.
     */
    PersonInfoEntity personInfo;

    @Inject
    PersonInfoPresenter presenter;
    /**
     * Source tag taken from the intent. It is compared with LeftDrawerFragment.TAG and with the
     * chat activity's class name to choose behaviour.
     */
    private String sourceActivity;

    /**
     * Used here only to get the current time for the last-active text.
     */
    @Inject
    ConfigRepository userRepository;

    @Override
    protected void initInjector() {
        super.initInjector();
        // Builds a new HomeComponent and injects presenter and userRepository. The component is
        // not stored, unlike in RegisterUserAnalyzeActivity.
        HomeComponent.builder()
            .applicationComponent(getApplicationComponent())
            .activityModule(getActivityModule())
            .build()
            .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadPersonInfo, which may render into the bound views straight away.
        ButterKnife.bind(this);
        // The view is attached before any load request, so the presenter's result has somewhere to
        // go.
        presenter.setView(this);
        loadPersonInfo();
        // Removed again in onDestroy. While registered, every non-null account change re-renders
        // the screen through showPersonInfo when it was opened from the left drawer.
        AccountManager.addObserver(this);
    }

    /**
     * 加载用户信息
     */
    private void loadPersonInfo() {
        // The station carries an optional embedded entity, a person id and the source tag.
        PersonInfoStation personInfoStation = Router.personInfo.fromIntent(getIntent());
        PersonInfoEntity personInfo = (PersonInfoEntity) personInfoStation.getPersonInfo();
        sourceActivity = personInfoStation.getFrom();
        // With no embedded entity the fields stay unfilled until the presenter delivers one
        // through showPersonInfo.
        if (personInfo == null) {
            presenter.loadPersonInfo(personInfoStation.getPersonId());
        } else {
            showPersonInfo(personInfo);
        }

        if (LeftDrawerFragment.TAG.equals(sourceActivity)) {
            titleBar.setRightButton(0, R.string.edit);
            titleBar.setRightButtonClickListener(view -> {
                // Request code 30000 is matched in onActivityResult to redraw after editing.
                Router.profile.editProfile()
                    .startForResult(PersonInfoActivity2.this, 30000);
            });
            mFlWucaiId.setVisibility(View.VISIBLE);
        } else {
            // 设置右按钮的点击事件
            titleBar.setRightButtonClickListener(view -> showReportMenu());
        }
    }

    /**
     * Overwrites every displayed field from the given entity. That lets it run again after a load,
     * an edit or an account change.
     */
    @Override
    public void showPersonInfo(@NonNull PersonInfoEntity personInfo) {
        if (personInfo != null) {
            this.personInfo = personInfo;

            final List<ImageInfo> avatarList = personInfo.getAvatarList();
            // For a blocked account the first avatar's URL is set, through setUrl, to a resource
            // URI for the blocked placeholder before the adapter is built, so the pager's first
            // page shows that placeholder.
            if (AccountStatusUtils.isBlocked(personInfo.getStatus())) {
                mTvBlockedAccount.setVisibility(View.VISIBLE);
                if (LeftDrawerFragment.TAG.equals(sourceActivity)) {
                    mTvBlockedAccount.setText(R.string.account_blocked_label);
                } else {
                    mTvBlockedAccount.setText(R.string.blocked_warning);
                }

                // With a null or empty avatar list nothing is replaced.
                if (avatarList != null && !avatarList.isEmpty()) {
                    String blockedAvatarUrl = UriUtil.getUriForResourceId(R.drawable.ic_block_avatar).toString();
                    avatarList.get(0)
                        .setUrl(blockedAvatarUrl);
                }
            } else {
                mTvBlockedAccount.setVisibility(View.GONE);
            }

            titleBar.setTitle(personInfo.getNickname());

            // The indicator is linked after the new adapter is set, so it follows the new pages.
            mImagePager.setAdapter(new AvatarPagerAdapter(avatarList, this));
            presenter.loadAvatars(this, personInfo.getAvatarList());
            mPivPager.setWithViewPager(mImagePager);

            mTvNickname.setText(personInfo.getNickname());
            // Sex 0 selects the female colour and icon and 1 the male ones. Any other value leaves
            // the background and icon from the previous render or the layout.
            if (this.personInfo.getSex() == 0) {
                ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground())
                    .setBgColor(ContextCompat.getColorStateList(this, R.color.female_label_bg_color));
                mRbtnGenderLabel
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_female_new, 0, 0, 0);
            } else if (this.personInfo.getSex() == 1) {
                ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground())
                    .setBgColor(ContextCompat.getColorStateList(this, R.color.male_label_bg_color));
                mRbtnGenderLabel
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male_new, 0, 0, 0);
            }

            mRbtnGenderLabel.setText(String.valueOf(AgeUtils.getAge(personInfo.getBirthday())));

            // Computed once and used for both the label and the constellation detail row below.
            String constellationStr = AgeUtils.getConstellation(this, personInfo.getBirthday());
            mRbtnConstellationLabel.setText(constellationStr);

            // For example, grade 3 shows "3", while grade 0 or below hides the label.
            if (personInfo.getWealthGrade() > 0) {
                mRbtnWealthLevelLabel.setText(String.valueOf(personInfo.getWealthGrade()));
                mRbtnWealthLevelLabel.setVisibility(View.VISIBLE);
            } else {
                mRbtnWealthLevelLabel.setVisibility(View.GONE);
            }

            // A negative distance selects the format that has only the last-active text. Any other
            // distance fills in both the formatted distance and the last-active text.
            if (personInfo.getDistance() < 0) {
                mTvDistance.setText(getString(R.string.txt_person_info_distance2,
                    ActiveTimeUtils.formatActiveTime(this, ActiveTimeUtils.getCurrentTime(userRepository),
                        personInfo.getActiveTime())));
            } else {
                mTvDistance.setText(getString(R.string.txt_person_info_distance,
                    AgeUtils.formatDistance(personInfo.getDistance()),
                    ActiveTimeUtils.formatActiveTime(this, ActiveTimeUtils.getCurrentTime(userRepository),
                        personInfo.getActiveTime())));
            }

            mTvWucaiId.setText(personInfo.getUsername());
            mTvConstellation.setText(constellationStr);
            mTvAddress.setText(personInfo.getLocation());
            mTvHaunt.setText(personInfo.getHaunt());
            mTvSign.setText(personInfo.getSignature());
            this.showSkillTags(personInfo.getSkillLabel());
        }
    }

    private void showSkillTags(List<String> skillTags) {
        // Cleared first so that rendering again does not append the tags a second time.
        mFlMyTagsContent.removeAllViews();
        for (String skillTag : skillTags) {
            // Each tag gets its own TextView, styled by wrapping this context in personTagStyle2.
            // An empty list leaves the area empty.
            TextView tagLabel = new TextView(new ContextThemeWrapper(this, R.style.personTagStyle2));
            tagLabel.setText(skillTag);
            mFlMyTagsContent.addView(tagLabel);
        }
    }

    /**
     * One-action sheet. Choosing report opens the cause list and then closes this sheet.
     */
    final void showReportMenu() {
        final ActionDialog dialog = new ActionDialog(this);
        dialog.addAction(R.string.btn_text_report, 0, dialog1 -> {
            PersonInfoActivity2.this.showReportCauses();
            dialog1.dismiss();
        });
        // Instances of Dialog are shown through VdsAgent.showDialog, and anything else is shown
        // with show().
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    private void showReportCauses() {
        // Does nothing until an entity has been rendered, because the report needs its user id.
        if (personInfo != null) {
            final ActionDialog dialog = new ActionDialog(this);
            dialog.setTitle(com.ixvirio.app.chat.R.string.report_reason);
            dialog.setMessage(com.ixvirio.app.chat.R.string.report_desc);
            dialog.setListStyle();
            // Causes come from the report_causes string array, and the tapped item's own string is
            // sent as the reason.
            dialog.setItems(Arrays.asList(getResources().getStringArray(R.array.report_causes)),
                new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click goes to VdsAgent first and is then handled.
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        String report = (String) parent.getAdapter().getItem(position);
                        PersonInfoActivity2.this.presenter.report(PersonInfoActivity2.this.personInfo.getUserId(),
                            report);
                        dialog.dismiss();
                    }
                });

            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 30000 causes a redraw. It uses
        // AccountManager's current account and ignores data.
        if (resultCode == Activity.RESULT_OK && 30000 == requestCode) {
            Account account = AccountManager.getAccount();
            showPersonInfo(account.getPersonInfoEntity());
        }
    }

    @Override
    public void showReportSucceedTip() {
        // Confirming dismisses the dialog, and the cancel listener does nothing.
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(com.ixvirio.app.chat.R.string.report_succeed_tip);
        messageDialog.setConfirmButton(com.ixvirio.app.chat.R.string.ok_2, (dialog, view) -> dialog.dismiss());
        messageDialog.setOnCancelListener(dialog -> {
        });
        if (!(messageDialog instanceof Dialog)) {
            messageDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) messageDialog);
        }
    }

    @Override
    public void onUriClicked(View view, Uri uri) {
        // When opened from the chat activity, matched by its fully qualified class name, an avatar
        // tap closes this screen. Any other source opens the profile editor with request code
        // 30000.
        if ("com.ixvirio.app.chat.ui.ChatActivity".equals(sourceActivity)) {
            close();
        } else {
            Router.profile.editProfile()
                .startForResult(PersonInfoActivity2.this, 30000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.removeObserver(this);
    }

    @Override
    public void onAccountChanged(Account account) {
        // A null account is ignored, so the last rendering stays on screen. Other users' profiles
        // are not replaced by the account's own entity.
        if (account != null && LeftDrawerFragment.TAG.equals(sourceActivity)) {
            showPersonInfo(account.getPersonInfoEntity());
        }
    }

    @Override
    public void onWalletChanged(WalletInfo walletInfo) {

    }
}
