/*
 * Drives the voice-match screen. It shows a loading layout while searching, then the matched
 * user's profile card, then switches to the call fragment once the call starts, reporting each
 * stage to GrowingIOTracker. Several MatchView callbacks act only while the call fragment is
 * visible and are otherwise dropped. matchStartTime is set when loading is shown and read when the
 * call fragment appears, which gives the waiting time. Leaving through back, finishDelayed or a
 * countdown result ends the activity, and it tracks an end or a cancel depending on whether a call
 * is on screen.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.voicecalls.presenter.BaseContract;
import com.ixvirio.app.singleton.home.voicecalls.presenter.VoiceMatchCallContract;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;
import com.ixvirio.app.ui.component.view.widget.LabelBackgroundDrawable;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.List;

import javax.inject.Inject;

public class VoiceCallMatchActivity extends AbsVoiceCallActivity implements VoiceMatchCallContract.MatchView {
    @Inject
    VoiceMatchCallContract.MatchPresenter presenter;

    /**
     * Built on the first match and reused for later ones; its view is added to and removed from
     * the root view rather than recreated.
     */
    private VoicePrepareViewHolder prepareViewHolder;

    /**
     * elapsedRealtime timestamp of the latest showLoadingLayout call, read in showCallFragment as
     * the start of the wait.
     */
    private long matchStartTime;
    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private MessageDialog exitDialog;

    @Override
    protected BaseContract.BasePresenter getPresenter() {
        return getMatchPresenter();
    }

    @Override
    protected void injectDependencies() {
        // Builds the component from the application component and this activity's module, stores
        // it in the inherited voiceMatchComponent field and injects presenter. presenter stays
        // null until this runs.
        VoiceMatchComponent voiceMatchComponent = HomeComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule()).build();
        this.voiceMatchComponent = voiceMatchComponent;
        voiceMatchComponent.inject(this);
    }

    protected VoiceMatchCallContract.MatchPresenter getMatchPresenter() {
        return presenter;
    }

    @Override
    public void showLoadingLayout() {
        // Restarts the wait timer each time searching begins, including a new search that follows
        // a call.
        matchStartTime = SystemClock.elapsedRealtime();

        // Checked before super.showLoadingLayout(), so it sees the state as it was on entry.
        if (isCallFragmentVisible()) {
            GrowingIOTracker.getInstance().track("voice_match_duration", getCallDuration());
            GrowingIOTracker.getInstance().track("voice_match_end");
        }

        super.showLoadingLayout();
        // Drops the profile card of any previous match so it does not stay on screen during the
        // new search.
        removePrepareView();

        presenter.onStop();
    }

    @Override
    public void showPersonInfo(@NonNull PersonInfoEntity personInfo) {
        // A null entity is ignored and the view is left unchanged.
        if (personInfo == null) {
            return;
        }

        Uri avatarUri = AvatarUtils.getAvatarUri(getActivityContext(), personInfo.getAvatar());
        // The avatar URI is derived through AvatarUtils from the entity's avatar field and passed
        // to the presenter before the card is shown.
        presenter.updateAvatar(avatarUri);

        // 匹配到用户后，显示用户信息
        TransitionManager.beginDelayedTransition(getRootView(), new AutoTransition());
        // The holder is created once; later matches reuse it, and bindUser overwrites what the
        // last match set.
        if (prepareViewHolder == null) {
            prepareViewHolder = new VoicePrepareViewHolder(this);
        }
        // beginDelayedTransition, called just before, animates both adding this card and hiding
        // the loading layout.
        getRootView().addView(prepareViewHolder.getRootView());
        hideLoadingLayout();
        prepareViewHolder.bindUser(personInfo);
    }

    @Override
    public void showCallFragment(@NonNull PersonInfoEntity personInfo, int callType) {
        super.showCallFragment(personInfo, callType);
        // The profile card is removed once the call fragment is up, so only the call UI remains.
        removePrepareView();
        //匹配成功,上报数据
        presenter.onStart();

        // Integer division truncates to whole seconds: with matchStartTime 10,000 ms and now
        // 47,500 ms, matchSeconds is 37,500 / 1000 = 37. This relies on showLoadingLayout having
        // set matchStartTime first. Otherwise the field is still 0 and the value counts from
        // device boot.
        long matchSeconds = (SystemClock.elapsedRealtime() - matchStartTime) / 1000;
        GrowingIOTracker.getInstance().track("voice_match_waiting", matchSeconds);
        GrowingIOTracker.getInstance().track("voice_match_success");
        LogUtils.Logger.log("match seconds:{}", matchSeconds);
    }

    private void removePrepareView() {
        if (prepareViewHolder != null) {
            getRootView().removeView(prepareViewHolder.getRootView());
        }
    }

    @Override
    public void showCards(List<CallEvent> gameCards) {
        // Gift cards go only to the call fragment; cards that arrive while no call is shown are
        // ignored, and the four methods below follow the same pattern.
        if (isCallFragmentVisible()) {
            voiceCallFragment.showGiftPanel(gameCards);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages reach introductionText only while searching. During a call, or while that view
        // is null, they are dropped.
        if (!isCallFragmentVisible() && null != introductionText) {
            introductionText.setText(message);
        }
    }

    @Override
    public void showLoading() {
        if (isCallFragmentVisible()) {
            voiceCallFragment.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (isCallFragmentVisible()) {
            voiceCallFragment.hideLoading();
        }
    }

    @Override
    public void onCallStarted() {
        if (isCallFragmentVisible()) {
            voiceCallFragment.onCallStarted();
        }
    }

    @Override
    public void onCallEnded() {
        if (isCallFragmentVisible()) {
            voiceCallFragment.onCallEnded();
        }
    }

    @Override
    public void showCountdown(String content, long miniseconds) {
        // No countdown is shown here. The content and duration go back to the starting activity as
        // a RESULT_OK result under "content" and "millisInFuture", and this activity finishes.
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("millisInFuture", miniseconds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showReportSuccess() {
        super.showReportSuccess();
        // The presenter is told to hang up after the base class has handled the report.
        presenter.onHangUp();
    }

    @Override
    public void onBackPressed() {
        // show exit dialog
        if (isCallFragmentVisible()) {
            // During a call, back asks for confirmation. A new dialog is built on each press and
            // stored for onDestroy. The positive button goes through finishDelayed(0), which
            // records the call end.
            exitDialog = new MessageDialog(getActivityContext());
            exitDialog.setMessage(R.string.text_cancel_voice_match_confirm);
            exitDialog.setNegativeButton(R.string.cancel, (dialog, view) -> {
                dialog.dismiss();
            });
            exitDialog.setPositiveButton(R.string.exit_call, (dialog, view) -> {
                finishDelayed(0);
                dialog.dismiss();
            });
            if (!(exitDialog instanceof Dialog)) {
                exitDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) exitDialog);
            }
        } else {
            // With no call on screen the activity leaves at once, and finishDelayed records this
            // as a cancel.
            finishDelayed(0);
        }
    }

    @Override
    public void finishDelayed(int delayMillis) {
        // The tracked event depends on whether a call is on screen: duration and end while
        // calling, cancel while still matching.
        if (isCallFragmentVisible()) {
            GrowingIOTracker.getInstance().track("voice_match_duration", getCallDuration());
            GrowingIOTracker.getInstance().track("voice_match_end");
        } else {
            GrowingIOTracker.getInstance().track("voice_match_cancel");
        }
        super.finishDelayed(delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a still-open exit dialog so it does not outlive the activity's window.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Profile card of the matched user, inflated from view_voice_prepare_ui and filled by
     * bindUser. The companion ViewBinding class assigns the annotated fields.
     */
    static class VoicePrepareViewHolder {
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.rbtn_gender_label)
        QMUIRoundButton mRbtnGenderLabel;
        @BindView(R.id.rbtn_constellation_label)
        QMUIRoundButton mRbtnConstellationLabel;
        @BindView(R.id.rbtn_wealth_level_label)
        QMUIRoundButton mRbtnWealthLevelLabel;
        @BindView(R.id.rbtn_star_value_label)
        QMUIRoundButton mRbtnStarValueLabel;
        @BindView(R.id.rbtn_special_label)
        QMUIRoundButton mRbtnSpecialLabel;
        @BindView(R.id.float_layout_user_tags)
        QMUIFloatLayout mFloatLayoutUserTags;
        @BindView(R.id.progressBar)
        SimpleDraweeView mSdvProgressView;

        private View rootView;
        private Context context;

        public VoicePrepareViewHolder(Context context) {
            this.context = context;
            // Inflated with no parent; showPersonInfo attaches the view to the root layout later.
            rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_prepare_ui, null, false);
            ButterKnife.bind(this, rootView);
        }

        public View getRootView() {
            return rootView;
        }

        public void bindUser(@NonNull PersonInfoEntity entity) {
            mTvNickname.setText(entity.getNickname());
            // The progress view plays the raw loading animation through ImageLoader, with autoplay
            // on.
            ImageLoader.with(rootView.getContext()).resource(R.raw.loading).autoPlay(true).into(mSdvProgressView);

            // Sex 0 gets the female colors and icon, and 1 gets the male ones. Any other value
            // leaves whatever the label had before, which on a reused holder is the previous
            // match's look. The cast requires the layout to give this button a
            // LabelBackgroundDrawable background.
            if (entity.getSex() == 0) {
                ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground())
                        .setColorStateList(ContextCompat.getColorStateList(context, R.color.female_label_bg_color));
                mRbtnGenderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_female_new, 0, 0, 0);
            } else if (entity.getSex() == 1) {
                ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground())
                        .setColorStateList(ContextCompat.getColorStateList(context, R.color.male_label_bg_color));
                mRbtnGenderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male_new, 0, 0, 0);
            }

            // The gender label's text is the age computed from the birthday.
            mRbtnGenderLabel.setText(String.valueOf(AgeUtils.getAge(entity.getBirthday())));

            // The star value is always formatted with 0, whatever the entity holds.
            mRbtnStarValueLabel.setText(context.getString(R.string.format_star_value, 0));
            mRbtnWealthLevelLabel.setText(context.getString(R.string.format_wealth_level, entity.getWealthGrade()));

            String constellation = AgeUtils.getConstellation(context, entity.getBirthday());
            mRbtnConstellationLabel.setText(constellation);

            // Visibility is set in both branches, so a reused holder hides a special tag left over
            // from the previous match.
            if (!TextUtils.isEmpty(entity.getSpecialTag())) {
                mRbtnSpecialLabel.setVisibility(View.VISIBLE);
                mRbtnSpecialLabel.setText(entity.getSpecialTag());
            } else {
                mRbtnSpecialLabel.setVisibility(View.GONE);
            }

            addUserTags(entity.getSkillLabel());
        }

        private void addUserTags(List<String> tags) {
            // Clears the previous bind's tags before adding the new ones, so tags do not pile up
            // across matches.
            mFloatLayoutUserTags.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (String tag : tags) {
                // Each tag is inflated against the float layout to get its layout params, but it
                // is added by hand, hence attachToRoot false.
                TextView tagView = (TextView) inflater.inflate(R.layout.view_user_tag, mFloatLayoutUserTags, false);
                tagView.setText(tag);
                mFloatLayoutUserTags.addView(tagView);
            }
        }
    }
}
