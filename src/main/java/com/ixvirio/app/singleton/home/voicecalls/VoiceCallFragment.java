/*
 * Shows one voice-call partner and runs the call's two-minute countdown, gift barrage and game
 * cards, passing user actions to a presenter taken from the host activity in onAttach.
 * bindPersonInfo is the entry point for each partner: it fills the labels and the two-page
 * PersonInfoPagerAdapter, restarts the countdown and resets per-call state such as star totals,
 * the free-card flag and the gift queue. Incoming gifts arrive through onGiftReceived, which
 * extends the countdown with an animated "+time" label and pushes the gift to the front of
 * giftQueue, the list GiftBarrageAdapter renders. It also schedules a GameCardDialog to open from
 * barrage row 1 after 1600 ms. Card dismissal, card timeout and purchase callbacks come back
 * through the implemented listener interfaces and lead to the presenter's next-card and send-gift
 * calls.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.common.util.ActivityHelper;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.domain.model.notification.CallStatus;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.voicecalls.adapter.AvatarPagerAdapter;
import com.ixvirio.app.singleton.home.voicecalls.adapter.GiftBarrageAdapter;
import com.ixvirio.app.singleton.home.voicecalls.dialog.CardPurchaseDialog;
import com.ixvirio.app.singleton.home.voicecalls.dialog.GameCardDialog;
import com.ixvirio.app.singleton.home.voicecalls.presenter.BaseContract;
import com.ixvirio.app.singleton.home.voicecalls.presenter.CallPresenter;
import com.ixvirio.app.singleton.home.voicecalls.presenter.VoiceMatchCallContract;
import com.ixvirio.app.singleton.home.voicecalls.widget.BarrageItemAnimator;
import com.ixvirio.app.singleton.home.voicecalls.widget.ChronometerCompat;
import com.ixvirio.app.singleton.home.voicecalls.widget.GiftListPanelView;
import com.ixvirio.app.singleton.home.voicecalls.widget.TouchDelegateView;
import com.ixvirio.app.ui.component.view.widget.IndicatorBuilder;
import com.ixvirio.app.ui.component.view.widget.LabelBackgroundDrawable;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;
import com.ixvirio.app.ui.component.view.widget.ViewPagerIndicator;
import com.ixvirio.app.ui.component.view.zoomable.TransCallbacks;
import com.ixvirio.app.ui.component.view.zoomable.TransConfig;
import com.ixvirio.app.ui.component.view.zoomable.photosui.BaseTransImageModel;
import com.ixvirio.app.ui.component.view.zoomable.photosui.TransImageModel;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransMode;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.GiftPanelDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.SoundHelper;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.Router;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment that represents a user in a voice call
 */

public class VoiceCallFragment extends BaseFragment implements GiftBarrageAdapter.BarrageListener,
        CardPurchaseDialog.PurchaseListener, GameCardDialog.CardDismissListener,
        GiftListPanelView.OnGiftClickListener, GiftListPanelView.OnRechargeListener,
        TransCallbacks.ViewTransConfigProvider {

    public static final String TAG = VoiceCallFragment.class.getSimpleName();
    /**
     * ARG_PERSON_INFO is used both as the argument key and as the saved-state key, so onCreate can
     * read the partner from either bundle with the same key.
     */
    private static final String ARG_PERSON_INFO = "arg_person_info";
    private static final String ARG_VOICE_TYPE = "arg_voice_type";

    @BindView(R.id.fragment_voice_call)
    View mRootView;

    @BindView(R.id.btn_switch_person)
    AppCompatImageButton mBtnSwitchPerson;
    @BindView(R.id.tv_label_switch_person)
    TextView mTvLabelSwitchPerson;
    @BindView(R.id.btn_switch_pager)
    AppCompatImageButton mBtnSwitchPager;

    @BindView(R.id.iv_self_avatar)
    SimpleDraweeView mIvSelfAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_self_star_value)
    TextView mTvSelfStarValue;
    @BindView(R.id.float_layout_user_tags)
    QMUIFloatLayout mFloatLayoutUserTags;
    @BindView(R.id.rbtn_gender_label)
    QMUIRoundButton mRbtnGenderLabel;
    @BindView(R.id.rbtn_star_value_label)
    QMUIRoundButton mRbtnStarValueLabel;
    @BindView(R.id.rbtn_wealth_level_label)
    QMUIRoundButton mRbtnWealthLevelLabel;

    @BindView(R.id.rbtn_constellation_label)
    QMUIRoundButton mRbtnConstellationLabel;
    @BindView(R.id.rbtn_special_label)
    QMUIRoundButton mRbtnSpecialLabel;

    // countdown widgets
    @BindView(R.id.tv_vocie_timer)
    ChronometerCompat mChronometerView;
    @BindView(R.id.tv_increase_time)
    TextView mTvIncreaseTime;
    @BindView(R.id.tv_time_running_out_tip)
    TextView mTvTimeRunningOutTip;
    @BindView(R.id.view_delegate_proxy)
    TouchDelegateView mViewDelegateProxy;

    // Barrage widgets
    @BindView(R.id.rv_gift_barrage_container)
    RecyclerView mGiftBarrageContainer;

    // Add friend button
    @BindView(R.id.btn_add_friends)
    AppCompatImageButton mBtnAddFriends;
    @BindView(R.id.tv_add_friend_cost)
    TextView mTvAddFriendCost;

    @BindView(R.id.view_pager_info_container)
    ViewPager mVpPersonInfoContainer;

    /**
     * Current partner; replaced on every bindPersonInfo and written to the saved state so a
     * restored fragment shows the latest partner rather than the first one.
     */
    PersonInfoEntity personInfo;
    /**
     * Read only from the arguments and never saved, so it stays fixed for the fragment's life; 0
     * and 1 also choose the tracking event names in checkBalance and onRecharge.
     */
    private int voiceType;
    /**
     * Comes from the host activity in onAttach; match-only calls such as onHangUp, addFriend and
     * replyFriendRequest are made only after an instanceof check against
     * VoiceMatchCallContract.MatchPresenter.
     */
    BaseContract.BasePresenter presenter;

    /**
     * Main-looper handler for the delayed card display and next-card checks; onDestroyView removes
     * everything posted to it.
     */
    private Handler handler;

    /**
     * The same list instance is passed to GiftBarrageAdapter, so the barrage shows whatever is
     * added here once the adapter is notified; the newest gift sits at the front.
     */
    private LinkedList<CallStatus> giftQueue = new LinkedList<>();

    private GiftPanelDialog giftDialog;
    private GiftListPanelView giftListPanel;
    private CardPurchaseDialog cardPurchaseDialog;
    private GameCardDialog gameCardDialog;
    private ImageBrowserDialogFragment imageBrowserDialog;
    /**
     * Built lazily by getIncreaseTimeAnimator and reused for every extension, so a new extension
     * cancels a running one instead of overlapping it.
     */
    private ObjectAnimator increaseTimeAnimator;
    /**
     * Non-null while a card built by onGiftReceived is waiting to be shown; checkGameCardStatus
     * uses it to tell a card still being inserted from one already on screen.
     */
    private Runnable pendingCardRunnable;

    private PersonInfoPagerAdapter pagerAdapter;
    /**
     * Window bounds of the info pager, computed on the first getTransConfig call and cached after
     * that.
     */
    private RectF avatarBounds;

    Unbinder unbinder;

    /**
     * muted and speakerOn mirror what was last sent to the presenter and choose the menu labels;
     * resetCallState sets them back to unmuted with the speaker on.
     */
    boolean muted = false;
    boolean speakerOn = true;

    /**
     * One free (price 0) card per partner: onPurchase clears it, onCardTimeout restores it after a
     * free card times out, and resetCallState restores it for a new partner.
     */
    private boolean freeCardAvailable = true;
    /**
     * True from enqueueGift until a game card dialog is dismissed; reported to the barrage adapter
     * through isCardShowing.
     */
    private boolean cardShowing;

    /**
     * Star totals for this partner, split by whether the gift sender is the logged-in user; both
     * reset to 0 in resetCallState.
     */
    private int selfStarValue = 0;
    private int partnerStarValue = 0;

    /**
     * Packs the partner and call type into arguments so they survive fragment re-creation;
     * onCreate unpacks them.
     */
    public static VoiceCallFragment newInstance(PersonInfoEntity personInfo, int voiceType) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PERSON_INFO, personInfo);
        arguments.putInt(ARG_VOICE_TYPE, voiceType);
        VoiceCallFragment fragment = new VoiceCallFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is borrowed from whichever call activity hosts the fragment; any other
        // host fails immediately so later presenter calls never run on null.
        if (context instanceof VoiceCallMatchActivity) {
            presenter = ((VoiceCallMatchActivity) context).getMatchPresenter();
        } else if (context instanceof VoiceCallActivity) {
            presenter = ((VoiceCallActivity) context).getPresenter();
        } else {
            throw new RuntimeException("VoiceCallFragment attach a wrong  Activity");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // A saved state takes priority because it holds the partner last passed to bindPersonInfo,
        // which may differ from the one in the arguments.
        personInfo = (PersonInfoEntity) (savedInstanceState != null ? savedInstanceState : arguments)
                .getSerializable(ARG_PERSON_INFO);
        // The call type is always read from the arguments, even after a restore, since
        // onSaveInstanceState stores only the partner.
        voiceType = arguments.getInt(ARG_VOICE_TYPE);
        handler = new Handler(Looper.getMainLooper());
        // Created before any view exists; the pager gets it in onViewCreated and its page holders
        // persist across later partners.
        pagerAdapter = new PersonInfoPagerAdapter(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_PERSON_INFO, personInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voice_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        // voice type 1: call with a friend
        if (voiceType == 1) {
            hideSwitchControls();
        }
        // The user's own avatar is loaded once per view; only partner fields change in
        // bindPersonInfo.
        ImageLoader.with(getContext()).load(AccountStatusUtils.getAvatarUri(getContext(), AccountManager.getAccount())).into(mIvSelfAvatar);

        OverScrollDecoratorHelper.setUpOverScroll(mVpPersonInfoContainer);
        mVpPersonInfoContainer.setAdapter(pagerAdapter);
        mVpPersonInfoContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 holds the avatars and page 1 the text details, so the arrow points right
                // on page 0 and left on page 1.
                mBtnSwitchPager.setImageResource(position == 0 ?
                        R.drawable.btn_arrow_right :
                        R.drawable.btn_arrow_left);
            }
        });

        // Runs before the barrage adapter is set on the next lines, so resetCallState finds no
        // adapter on this first pass and skips the notify.
        bindPersonInfo(personInfo);

        mGiftBarrageContainer.setAdapter(new GiftBarrageAdapter(giftQueue, this));
        // Adds and removes in the barrage animate over 300 ms each.
        BarrageItemAnimator itemAnimator = new BarrageItemAnimator();
        itemAnimator.setAddDuration(300);
        itemAnimator.setRemoveDuration(300);
        mGiftBarrageContainer.setItemAnimator(itemAnimator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // set the touch delegate once the pager has been laid out
        handler.post(() -> mViewDelegateProxy.setDelegateView(mVpPersonInfoContainer));
    }

    public void bindPersonInfo(@NonNull PersonInfoEntity personInfo) {
        // Despite the @NonNull annotation a null partner is ignored, leaving the previous
        // partner's state and countdown untouched.
        if (personInfo == null) {
            return;
        }

        this.personInfo = personInfo;

        // The user's own star label restarts at 0 for the new partner, matching selfStarValue
        // being zeroed in resetCallState below.
        mTvSelfStarValue.setText(getString(R.string.format_star_value, 0));
        // Each new partner starts a fresh two-minute countdown with the normal (non-alert) style.
        startCountdown();

        mTvNickname.setText(personInfo.getNickname());
        // Sex 0 gets the female colours and icon and 1 the male ones; any other value leaves the
        // label's background and icon as set for the previous partner.
        if (personInfo.getSex() == 0) {
            ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground()).setBackgroundColors(ContextCompat.getColorStateList(getContext(), R.color.female_label_bg_color));
            mRbtnGenderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_female_new, 0, 0, 0);
        } else if (personInfo.getSex() == 1) {
            ((LabelBackgroundDrawable) mRbtnGenderLabel.getBackground()).setBackgroundColors(ContextCompat.getColorStateList(getContext(), R.color.male_label_bg_color));
            mRbtnGenderLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male_new, 0, 0, 0);
        }
        mRbtnGenderLabel.setText(String.valueOf(AgeUtils.getAge(personInfo.getBirthday())));

        mRbtnStarValueLabel.setText(getString(R.string.format_star_value, 0));

        mRbtnWealthLevelLabel.setText(getString(R.string.format_wealth_level, personInfo.getWealthGrade()));

        String constellationName = AgeUtils.getConstellation(getContext(), personInfo.getBirthday());
        mRbtnConstellationLabel.setText(constellationName);

        // An empty or missing special tag hides that label completely so the float layout closes
        // the gap.
        if (!TextUtils.isEmpty(personInfo.getSpecialTag())) {
            mRbtnSpecialLabel.setVisibility(View.VISIBLE);
            mRbtnSpecialLabel.setText(personInfo.getSpecialTag());
        } else {
            mRbtnSpecialLabel.setVisibility(View.GONE);
        }

        showUserTags(personInfo.getSkillLabel());

        // Rebinds any existing page holders and shows page 0 (avatars) again, even if the previous
        // partner was left on page 1.
        pagerAdapter.setPersonInfo(personInfo);
        mVpPersonInfoContainer.setCurrentItem(0);

        // Runs last because it reads personInfo.isFriend(), which must already be the new partner.
        resetCallState();
    }

    /**
     * Gifts are credited by sender id: if the user sends stars 5 then 3 the own label reads 8,
     * while gifts from the partner add to the partner's label instead.
     */
    public void addStarValue(CallStatus session) {
        if (session.getSender().userId == AccountManager.getUserId()) {
            selfStarValue += session.getGift().getStarValue();
            mTvSelfStarValue.setText(getString(R.string.format_star_value, selfStarValue));
        } else {
            partnerStarValue += session.getGift().getStarValue();
            mRbtnStarValueLabel.setText(getString(R.string.format_star_value, partnerStarValue));
        }
    }

    /**
     * Clears everything tied to one partner; it also tells the presenter to unmute so the
     * presenter and the muted field agree.
     */
    private void resetCallState() {
        selfStarValue = 0;
        partnerStarValue = 0;

        muted = false;
        speakerOn = true;

        freeCardAvailable = true;
        giftQueue.clear();
        // Null on the first bindPersonInfo call from onViewCreated, because the barrage adapter is
        // set only afterwards.
        if (mGiftBarrageContainer.getAdapter() != null) {
            mGiftBarrageContainer.getAdapter().notifyDataSetChanged();
        }
        // Clearing the tip's tag lets the "time running out" tip show once more for the new
        // partner; setTimeRunningOutTipVisible shows it only while the tag is null.
        mTvTimeRunningOutTip.setTag(null);

        presenter.setMuted(false);
        // Friend calls keep the add-friend button hidden from hideSwitchControls; in other calls
        // it shows only when the partner is not already a friend.
        if (voiceType != 1) {
            setAddFriendVisible(!personInfo.isFriend());
        }
    }

    @OnClick({R.id.btn_menu_more, R.id.btn_switch_pager, R.id.btn_switch_person, R.id.btn_game_card, R.id.btn_add_friends})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_menu_more) {
            // The mute and speaker labels are chosen when the menu is built; each toggle reads the
            // current field, tells the presenter, then stores the new value.
            final ActionDialog actionDialog = new ActionDialog(getContext());
            actionDialog.addItem(R.string.btn_text_report, 0, dialog -> {
                showReportDialog();
                dialog.dismiss();
            });
            actionDialog.addItem(muted ? R.string.btn_text_unmute : R.string.btn_text_mute,
                    0, dialog -> {
                        boolean mute = !muted;
                        presenter.setMuted(mute);
                        muted = mute;
                        dialog.dismiss();
                    });
            actionDialog.addItem(speakerOn ? R.string.btn_text_receiver : R.string.btn_text_speaker,
                    0, dialog -> {
                        boolean speaker = !speakerOn;
                        presenter.setSpeakerOn(speaker);
                        speakerOn = speaker;
                        dialog.dismiss();
                    });
            actionDialog.show();
        } else if (id == R.id.btn_switch_pager) {
            // The pager has exactly two pages, so the button toggles between 0 and 1.
            int currentItem = mVpPersonInfoContainer.getCurrentItem();
            mVpPersonInfoContainer.setCurrentItem(currentItem == 0 ? 1 : 0);
        } else if (id == R.id.btn_switch_person) {
            // In this class only extendCountdown adds time beyond the initial two minutes, so more
            // than two minutes left means gifts bought extra time and leaving asks for
            // confirmation; otherwise a match call hangs up at once and other presenters do
            // nothing.
            if (mChronometerView.getCountDownMillis() > 2 * 60 * DateUtils.SECOND_IN_MILLIS) {
                showCancelMatchDialog();
            } else {
                if (presenter instanceof VoiceMatchCallContract.MatchPresenter) {
                    ((VoiceMatchCallContract.MatchPresenter) presenter).onHangUp();
                }
            }
        } else if (id == R.id.btn_game_card) {
            presenter.onGameCardButtonClick();
        } else if (id == R.id.btn_add_friends) {
            // Adding a friend is checked against a price of 10; when the balance is lower,
            // checkBalance shows the recharge dialog and no request is sent.
            if (presenter instanceof VoiceMatchCallContract.MatchPresenter && checkBalance(10)) {
                ((VoiceMatchCallContract.MatchPresenter) presenter).addFriend(
                        personInfo.getUserId());
            }
        }
    }

    /**
     * Whole seconds the chronometer reports as passed, using integer division (125400 ms gives
     * 125), or -1 once the chronometer view is no longer bound.
     */
    public long getElapsedSeconds() {
        if (mChronometerView != null) {
            return mChronometerView.getPassingTime() / 1000;
        }
        return -1;
    }

    /**
     * Shows the host's progress dialog while the call is being set up.
     */
    public void showLoading() {
        ((AbsVoiceCallActivity) getActivity()).setProgressVisible(true);
    }

    /**
     * Hides the host's progress dialog; like showLoading it requires the host to be an
     * AbsVoiceCallActivity and fails on any other.
     */
    public void hideLoading() {
        ((AbsVoiceCallActivity) getActivity()).setProgressVisible(false);
    }

    /**
     * The other side is connected: the countdown runs.
     */
    public void onCallStarted() {
        mChronometerView.start();
    }

    /**
     * The call is over: the countdown stops where it is.
     */
    public void onCallEnded() {
        mChronometerView.setStarted(false);
    }

    /**
     * Confirmation used when leaving would give up extra time; only the positive button hangs up,
     * and only for a match presenter.
     */
    private void showCancelMatchDialog() {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(R.string.text_cancel_voice_match_confirm);
        dialog.setNegativeButton(R.string.cancel, (messageDialog, view) -> messageDialog.dismiss());
        dialog.setPositiveButton(R.string.exit_call, (messageDialog, view) -> {
            messageDialog.dismiss();
            if (presenter instanceof VoiceMatchCallContract.MatchPresenter) {
                ((VoiceMatchCallContract.MatchPresenter) presenter).onHangUp();
            }
        });
        dialog.show();
    }

    /**
     * Reasons come from the report_causes array; the selected text itself is passed to the
     * presenter along with the partner's user id.
     */
    final void showReportDialog() {
        final ActionDialog dialog = new ActionDialog(getContext());
        dialog.setTitle(com.ixvirio.app.chat.R.string.report_reason);
        dialog.setDescription(com.ixvirio.app.chat.R.string.report_desc);
        dialog.setListStyle();
        dialog.setItems(Arrays.asList(getResources().getStringArray(R.array.report_causes)),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String cause = (String) parent.getAdapter().getItem(position);
                        presenter.report(personInfo.getUserId(), cause);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Resets the countdown's look, sets two minutes, installs a fresh tick listener and starts it;
     * called for every new partner.
     */
    private void startCountdown() {
        resetCountdownView();
        // 2 minutes
        mChronometerView.setCountDownMillis(2 * DateUtils.MINUTE_IN_MILLIS);
        mChronometerView.setOnChronometerTickListener(new ChronometerCompat.OnChronometerTickListener() {
            // Makes the short warning sound play once per drop to 10 or below, rather than on
            // every tick at or below that value.
            private boolean armed = true;

            @Override
            public void onChronometerTick(ChronometerCompat chronometer, long passedTimeInMillis) {
                // The chronometer's tag marks that the alert style is applied, so the style, the
                // tip and the sound run once when the tick value first reaches 30 or less;
                // resetCountdownView clears the tag so it can run again after an extension.
                if (mChronometerView.getTag() == null && passedTimeInMillis <= 30) {
                    mChronometerView.setTag(R.drawable.bg_voice_call_countdown_alert);
                    mChronometerView.setTextColor(Color.WHITE);
                    mChronometerView.setBackgroundResource(R.drawable.bg_voice_call_countdown_alert);
                    setTimeRunningOutTipVisible(true);
                    SoundHelper.getInstance(getContext()).playWithSettings(2);
                }
                // Re-arms once the value is back above 10, which happens when extendCountdown adds
                // time; for example 10 plays, 9 stays silent, an extension to 60 re-arms, and a
                // later 10 plays again.
                if (!armed && passedTimeInMillis > 10) {
                    armed = true;
                }
                if (passedTimeInMillis <= 10 && armed) {
                    armed = false;
                    SoundHelper.getInstance(getContext()).playWithSettings(3);
                }
            }

            @Override
            public void onChronometerFinished() {
                Logger.debug("onChronometerFinish");
                // The presenter decides what happens when the countdown runs out.
                presenter.onCountdownFinished();
            }
        });
        mChronometerView.start();
    }

    /**
     * Restores the normal countdown colours and clears the alert marker; extendCountdown calls it
     * after adding time, so a call pulled out of the alert zone looks normal again.
     */
    private void resetCountdownView() {
        setTimeRunningOutTipVisible(false);
        mTvIncreaseTime.setVisibility(View.GONE);
        mChronometerView.setTag(null);
        mChronometerView.setBackgroundResource(R.drawable.bg_voice_call_countdown_normal);
        mChronometerView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_voice_call_countdown_normal));
    }

    private void showUserTags(List<String> tags) {
        // Tag views are rebuilt from scratch for each partner, so tags from the previous partner
        // never linger.
        mFloatLayoutUserTags.removeAllViews();
        for (String tag : tags) {
            TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.view_user_tag, mFloatLayoutUserTags, false);
            tagView.setText(tag);
            mFloatLayoutUserTags.addView(tagView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // stop the countdown sound while hidden
        if (hidden) {
            // Sound 3 is the short warning started by the countdown listener; it is stopped along
            // with open dialogs so nothing from this call stays visible or audible while the
            // fragment is hidden.
            SoundHelper.getInstance(getContext()).stop(3);
            if (imageBrowserDialog != null) {
                imageBrowserDialog.dismissAllowingStateLoss();
            }
            if (giftDialog != null && giftDialog.isShowing()) {
                giftDialog.dismiss();
            }
        }
    }

    /**
     * Friend calls use GONE to drop these controls from the layout; setAddFriendVisible uses
     * INVISIBLE so the button keeps its space.
     */
    private void hideSwitchControls() {
        mBtnSwitchPerson.setVisibility(View.GONE);
        mTvLabelSwitchPerson.setVisibility(View.GONE);
        mBtnAddFriends.setVisibility(View.GONE);
        mTvAddFriendCost.setVisibility(View.GONE);
    }

    private void setAddFriendVisible(boolean visible) {
        mBtnAddFriends.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mTvAddFriendCost.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Opens the full-screen browser for the partner's avatars; when it closes (MODE_OUT) the
     * avatar pager jumps to the image last viewed.
     */
    void showImageBrowser(ArrayList<TransImageModel> imageInfos, int currentIndex) {
        imageBrowserDialog = ImageBrowserDialogFragment.newInstance(imageInfos, currentIndex);
        imageBrowserDialog.show(getChildFragmentManager(), ImageBrowserDialogFragment.TAG);

        imageBrowserDialog.setTransStateCallback(new TransCallbacks.OnTransModeListener() {
            @Override
            public void onTransModeChanged(TransMode mode) {
                if (mode == TransMode.MODE_OUT) {
                    AvatarsHolder holder = pagerAdapter.getAvatarsHolder();
                    if (holder != null) {
                        // The browser position is wrapped by the avatar count, so position 5 with
                        // 3 avatars selects avatar 2.
                        int index = imageBrowserDialog.getCurrentPosition() % holder.avatarAdapter.getCount();
                        holder.avatarPager.setCurrentItem(index);
                    }

                }
            }
        });
    }

    /**
     * The dialog and panel are created on the first call and reused afterwards, refreshing the
     * gift list and wallet each time it opens.
     */
    public void showGiftPanel(List<CallEvent> gifts) {
        if (giftDialog == null) {
            giftDialog = new GiftPanelDialog(getContext());
            giftListPanel = new GiftListPanelView(gifts, getContext());
            giftListPanel.setWalletInfo(AccountManager.getAccount().getWalletInfo());
            giftListPanel.setOnItemClickListener(this);
            giftListPanel.setOnRechargeListener(this);
            giftDialog.setContentView(giftListPanel);
            giftDialog.setBottomStyle();
        } else {
            View contentView = giftDialog.getContentView();
            if (contentView != null && contentView instanceof GiftListPanelView) {
                GiftListPanelView panelView = (GiftListPanelView) contentView;
                panelView.setGifts(gifts);
                panelView.setWalletInfo(AccountManager.getAccount().getWalletInfo());
            }
        }
        giftDialog.show();
    }

    /**
     * Order matters: the countdown is extended and the gift enqueued before the card is scheduled,
     * so the barrage row the card flies from already exists when showPendingGameCard runs.
     */
    public synchronized void onGiftReceived(CallStatus session, int trigger) {
        extendCountdown(session.getRemainingTime());

        Logger.debug("Inserting gift {} to list, {} reset. ", session, trigger);
        enqueueGift(session);

        // An open purchase dialog is closed because a new gift's card is about to take over the
        // screen.
        if (cardPurchaseDialog != null) {
            cardPurchaseDialog.dismiss();
        }

        // The card is built here but not shown; a non-zero trigger opens it already flipped.
        showGameCard(session, trigger != 0);
        // Only the newest gift's card is scheduled: a card still pending from an earlier gift is
        // unscheduled, though gameCardDialog was already replaced by the new card above.
        if (pendingCardRunnable != null) {
            handler.removeCallbacks(pendingCardRunnable);
        }
        pendingCardRunnable = this::showPendingGameCard;
        // 1600 ms matches the duration of the "+time" animation, so the card opens once the
        // extension has played.
        handler.postDelayed(pendingCardRunnable, 1600);

        addStarValue(session);

        SoundHelper.getInstance(getContext()).playWithSettings(4);
    }

    /**
     * Three states: a card built but not yet shown is marked flipped, a card on screen is asked to
     * dismiss itself if it can, and with neither the presenter looks for the next card.
     */
    public void checkGameCardStatus() {
        Logger.debug("checkGameCardStatus ");
        if (pendingCardRunnable != null) {
            Logger.debug("Card inserting. ");
            if (gameCardDialog != null) {
                gameCardDialog.setFlipped(true);
            } else {
                Logger.debug("Illegal card state. No dialog but a runnable. ");
            }
        } else if (gameCardDialog != null) {
            Logger.debug("Card displaying, trying to dismiss. ");
            gameCardDialog.checkAndDismiss();
        } else {
            Logger.debug("No card displaying, looking for next card. ");
            presenter.checkNextGameCard();
        }
    }

    private void showGameCard(CallStatus session, boolean flip) {
        gameCardDialog = new GameCardDialog();
        gameCardDialog.setGameSession(session);
        gameCardDialog.setFlipped(flip);
        gameCardDialog.setDismissListener(this);
    }

    /**
     * Shows the card built by onGiftReceived, opening from the game cover in barrage row 1; if the
     * fragment is detached or that row is not there yet it does nothing and pendingCardRunnable
     * stays set.
     */
    final void showPendingGameCard() {
        if (getFragmentManager() == null) {
            return;
        }
        if (gameCardDialog != null && mGiftBarrageContainer.getChildCount() > 1) {
            View ivGameCover = mGiftBarrageContainer.getChildAt(1).findViewById(R.id.iv_game_cover);
            int[] loc = new int[2];
            // Window coordinates are used here, while onCardClick uses screen coordinates for the
            // same purpose.
            ivGameCover.getLocationInWindow(loc);
            Rect sourceRect = new Rect(loc[0], loc[1], loc[0] + ivGameCover.getWidth(),
                    loc[1] + ivGameCover.getHeight());
            gameCardDialog.setSourceRect(sourceRect);
            gameCardDialog.show(getFragmentManager(), gameCardDialog.getClass().getSimpleName());
            // Cleared only after the card is shown, which is what moves checkGameCardStatus from
            // its "inserting" branch to its "displaying" branch.
            pendingCardRunnable = null;
        }
    }

    /**
     * New gifts go to the front of the shared queue; the adapter is told about position 1, the
     * same row showPendingGameCard and onDismissed work with.
     */
    private void enqueueGift(CallStatus session) {
        cardShowing = true;
        giftQueue.addFirst(session);
        mGiftBarrageContainer.scrollToPosition(0);
        mGiftBarrageContainer.getAdapter().notifyItemInserted(1);
    }

    /**
     * Takes the new remaining time in seconds and animates the difference before adding it; if no
     * time is added and the countdown is already up, the call ends instead.
     */
    public void extendCountdown(long seconds) {
        // For example 30 s left (30000 ms) and a new remaining time of 90 gives 60000 ms, shown as
        // "+01:00"; a remaining time of 30 or less adds nothing.
        final long extraMillis = seconds * 1000 - mChronometerView.getCountDownMillis();

        if (extraMillis > 0) {
            ObjectAnimator animator = getIncreaseTimeAnimator();
            // Listeners are removed before cancelling because cancel also calls onAnimationEnd,
            // which would otherwise add the old extension's time as well.
            animator.removeAllListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mTvIncreaseTime.setVisibility(View.VISIBLE);
                    String formatted = DateUtils.formatElapsedTime(extraMillis / 1000);
                    mTvIncreaseTime.setText("+" + formatted);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mChronometerView != null) {
                        // Time is added only when the animation ends; a later gift that cancels
                        // this animation recomputes its extra from the countdown, which still
                        // lacks this amount.
                        mChronometerView.addCountDownMillis(extraMillis);
                        resetCountdownView();
                    }
                }
            });
            animator.start();
        } else if (mChronometerView.isTimeUp()) {

            // 结束通话
            if (presenter.shouldPlayHangUpSound()) {
                SoundHelper.getInstance(getContext()).play(1, true, false);
            }

            // Match calls hang up through the presenter; plain calls report the elapsed seconds
            // and close the host activity.
            if (presenter instanceof VoiceMatchCallContract.MatchPresenter) {
                ((VoiceMatchCallContract.MatchPresenter) presenter).onHangUp();
            } else if (presenter instanceof CallPresenter) {
                ((CallPresenter) presenter).finishCall(getElapsedSeconds());
                getActivity().finish();
            }
        }
    }

    /**
     * Built once; the 1600 ms timeline pops the label from 1.3x to normal size in the first 200
     * ms, holds it until 400 ms, then shrinks it to half size while it fades and moves up.
     */
    private ObjectAnimator getIncreaseTimeAnimator() {
        if (increaseTimeAnimator == null) {
            Keyframe scaleXkfOne = Keyframe.ofFloat(0.f, 1.3f);
            Keyframe scaleXkfTwo = Keyframe.ofFloat(0.125f, 1.f);
            Keyframe scaleXkfThree = Keyframe.ofFloat(0.25f, 1.f);
            Keyframe scaleXkfFour = Keyframe.ofFloat(1.f, 0.5f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(
                    "scaleX", scaleXkfOne, scaleXkfTwo, scaleXkfThree, scaleXkfFour);

            Keyframe scaleYkfOne = Keyframe.ofFloat(0.f, 1.3f);
            Keyframe scaleYkfTwo = Keyframe.ofFloat(0.125f, 1.f);
            Keyframe scaleYkfThree = Keyframe.ofFloat(0.25f, 1.f);
            Keyframe scaleYkfFour = Keyframe.ofFloat(1.f, 0.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(
                    "scaleY", scaleYkfOne, scaleYkfTwo, scaleYkfThree, scaleYkfFour);

            // Alpha rises from 0.9 to full by 200 ms, then fades to 0.1 by the end.
            Keyframe alphaOne = Keyframe.ofFloat(0.f, 0.9f);
            Keyframe alphaTwo = Keyframe.ofFloat(0.125f, 1.f);
            Keyframe alphaThree = Keyframe.ofFloat(1.f, 0.1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(
                    "alpha", alphaOne, alphaTwo, alphaThree
            );

            // Travel distance is the gap from the chronometer's top to the middle of the info
            // pager; it is measured once, when the animator is first built, so later layout
            // changes are not picked up.
            int distance = (int) ((mVpPersonInfoContainer.getY() - mChronometerView.getY() +
                    mVpPersonInfoContainer.getHeight() / 2));
            Keyframe translationFour = Keyframe.ofFloat(0.125f, 0.f);
            Keyframe translationthree = Keyframe.ofFloat(0.25f, 0.f);
            Keyframe translationOne = Keyframe.ofFloat(1.f, -distance);
            PropertyValuesHolder translateY = PropertyValuesHolder.ofKeyframe(
                    "translationY", translationFour, translationthree, translationOne);

            increaseTimeAnimator = ObjectAnimator.ofPropertyValuesHolder(mTvIncreaseTime,
                    scaleX,
                    scaleY,
                    alpha,
                    translateY
            );
            increaseTimeAnimator.setDuration(1600);
            increaseTimeAnimator.setInterpolator(new LinearInterpolator());
        }
        return increaseTimeAnimator;
    }

    @Override
    public void onGiftClick(CallEvent gift) {
        // Paid gifts always open the purchase dialog; a free one opens it only while the free card
        // has not been used for this partner.
        if (gift.getPrice() > 0 || freeCardAvailable) {
            cardPurchaseDialog = new CardPurchaseDialog();
            cardPurchaseDialog.setCardInfo(gift, AccountManager.getAccount().getPersonInfoEntity().getNickname(), personInfo.getNickname());
            cardPurchaseDialog.setListener(this);
            cardPurchaseDialog.show(getChildFragmentManager(), cardPurchaseDialog.getClass().getSimpleName());
        }
    }

    @Override
    public boolean isSelectable() {
        // Lets the gift panel show free gifts as selectable only while the free card is still
        // available.
        return freeCardAvailable;
    }

    @Override
    public void onPurchase(CallEvent gift) {
        int price = gift.getPrice();
        boolean shouldSend = false;
        if (price == 0) {
            if (freeCardAvailable) {
                freeCardAvailable = false;
                shouldSend = true;
            }
        } else {
            shouldSend = true;
        }
        if (shouldSend && checkBalance(price)) {
            presenter.sendGift(gift, personInfo.getUserId(), voiceType);
            if (price == 0) {
                // Refreshes the panel after a free card is sent, so its free gifts show as no
                // longer selectable.
                giftListPanel.notifyDataChanged();
            }
        }

    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        // Cleared so onGiftReceived does not try to dismiss a dialog that has already closed.
        cardPurchaseDialog = null;
    }

    /**
     * Returns false and offers a recharge dialog when the wallet balance is below the price; a
     * tracking event is sent only for call types 0 and 1.
     */
    private boolean checkBalance(int price) {
        // 余额不足，显示充值弹框
        if (AccountManager.getAccount().getWalletInfo().getBalance() < price) {
            // 话费不足的充值弹窗
            switch (voiceType) {
                case 0:
                    GrowingIOTracker.getInstance().track("pay_match_alert_entry", 1);
                    break;
                case 1:
                    GrowingIOTracker.getInstance().track("pay_friend_alert_entry", 1);
                    break;
            }
            MessageDialog dialog = new MessageDialog(getContext());
            dialog.setTitle(R.string.balance_not_enough);
            dialog.setNegativeButton(R.string.cancel, (messageDialog, view) -> messageDialog.dismiss())
                    .setPositiveButton(R.string.recharge_now, (messageDialog, view) -> {
                        // The recharge screen is started from this fragment with "Account" as its
                        // source, the same route onRecharge uses.
                        Router.ProfileRouter.createStation().setSource("Account").start(this);
                        messageDialog.dismiss();
                    });
            dialog.show();
            return false;
        }

        return true;
    }

    @Override
    public void onRecharge() {
        // 充值入口
        switch (voiceType) {
            case 0:
                GrowingIOTracker.getInstance().track("pay_match_gift_entry", 1);
                break;
            case 1:
                GrowingIOTracker.getInstance().track("pay_friend_gift_entry", 1);
                break;
        }
        Router.ProfileRouter.createStation().setSource("Account").start(this);
    }

    /**
     * Shows the tip at most once until its tag is cleared in resetCallState; it hides itself after
     * 3 seconds. Calls with false, including the one from resetCountdownView, hide it but leave
     * the tag set.
     */
    public void setTimeRunningOutTipVisible(boolean visible) {
        if (mTvTimeRunningOutTip == null) {
            return;
        }
        if (visible && mTvTimeRunningOutTip.getTag() == null) {
            mTvTimeRunningOutTip.setVisibility(View.VISIBLE);
            mTvTimeRunningOutTip.setTag(true);
            mTvTimeRunningOutTip.postDelayed(() -> setTimeRunningOutTipVisible(false), 3000);
        } else {
            mTvTimeRunningOutTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the warning sound, the extension animation, the gift dialog and every pending
        // handler task before unbinding, so no delayed card or next-card check touches unbound
        // views.
        super.onDestroyView();
        SoundHelper.getInstance(getContext()).stop(3);
        if (increaseTimeAnimator != null && increaseTimeAnimator.isRunning()) {
            increaseTimeAnimator.cancel();
        }
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Nullable
    @Override
    public TransConfig getTransConfig(int position, TransImageModel data) {
        AvatarsHolder holder = pagerAdapter.getAvatarsHolder();
        SimpleDraweeView imageView = null;
        if (holder != null) {
            imageView = holder.avatarAdapter.getImageView(position);
        }
        if (avatarBounds == null) {
            avatarBounds = new RectF();
            int loc[] = new int[2];
            mVpPersonInfoContainer.getLocationInWindow(loc);
            avatarBounds.left = loc[0];
            avatarBounds.top = loc[1] - ActivityHelper.getStatusBarHeight(getContext());
            avatarBounds.right = avatarBounds.left + mVpPersonInfoContainer.getWidth();
            avatarBounds.bottom = avatarBounds.top + mVpPersonInfoContainer.getHeight();
        }
        return new TransConfig(avatarBounds, imageView);
    }

    /**
     * Reloads the avatar pager's images after the network comes back; does nothing if the avatars
     * page has not been created.
     */
    public void retryOnNetworkResume() {
        AvatarsHolder holder = pagerAdapter.getAvatarsHolder();
        if (holder != null) {
            holder.avatarAdapter.reload();
        }
        Logger.debug("retryOnNetworkResume");
    }

    /**
     * View holder for pager page 0; the avatar adapter and indicator are set up on the first bind
     * and only the image list is replaced on later binds.
     */
    class AvatarsHolder {
        private View view;
        ViewPager avatarPager;
        ViewPagerIndicator indicator;
        AvatarPagerAdapter avatarAdapter;
        private Context context;

        public AvatarsHolder(View view) {
            this.view = view;
            context = view.getContext();
            avatarPager = (ViewPager) view.findViewById(R.id.view_pager_avatars);
            indicator = (ViewPagerIndicator) view.findViewById(R.id.pager_indicator);
        }

        public void bind(PersonInfoEntity personInfo) {
            if (avatarAdapter == null) {
                avatarAdapter = new AvatarPagerAdapter(toTransImageModels(personInfo.getAvatarList()));
                avatarAdapter.setOnItemClickListener((images, position) -> showImageBrowser(images, position));
                avatarPager.setAdapter(avatarAdapter);

                // Indicator dots are 10 dp with 2 dp spacing, white when selected.
                indicator.setupWithViewPager(IndicatorBuilder.with(view.getContext())
                        .indicatorSize((float) DensityUtils.dip2px(view.getContext(), 10.0F))
                        .selectedColor(R.color.white)
                        .unselectedColor(Color.parseColor("#80FFFFFF"))
                        .indicatorSpacing((float) DensityUtils.dip2px(view.getContext(), 2.0F))
                        .style(ViewPagerIndicator.Style.Factory.createDefault())
                        .build(), avatarPager);
            } else {
                // Later partners reuse the same adapter and only swap its images.
                if (avatarPager.getAdapter() != null) {
                    avatarAdapter.setImages(toTransImageModels(personInfo.getAvatarList()));
                }
            }
        }

        public View getView() {
            return view;
        }

        /**
         * Null or empty lists give an empty result; otherwise each image URL becomes a model in
         * the same order.
         */
        private ArrayList<TransImageModel> toTransImageModels(List<ImageInfo> images) {
            if (images == null || images.isEmpty()) {
                return new ArrayList<>();
            }
            ArrayList<TransImageModel> imageInfos = new ArrayList<>(images.size());
            for (ImageInfo imageInfo : images) {
                Uri uri = AvatarUtils.toUri(context, imageInfo.getUrl());
                imageInfos.add(new BaseTransImageModel(uri));
            }
            return imageInfos;
        }
    }

    /**
     * Two-page adapter (avatars, then text details) that keeps one holder per page and rebinds it
     * whenever the page is created or the partner changes.
     */
    class PersonInfoPagerAdapter extends PagerAdapter {
        private PersonInfoEntity personInfo;
        private AvatarsHolder avatarsHolder;
        private final Context context;
        private PersonInfoHolder personInfoHolder;

        public PersonInfoPagerAdapter(Context context) {
            this.context = context;
        }

        @Nullable
        public AvatarsHolder getAvatarsHolder() {
            if (avatarsHolder != null) {
                return avatarsHolder;
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // No pages until a partner is set, then always two.
            return personInfo != null ? 2 : 0;
        }

        /**
         * Existing holders are rebound at once; pages not yet created pick up the partner when
         * instantiateItem runs.
         */
        public void setPersonInfo(@NonNull PersonInfoEntity personInfo) {
            this.personInfo = personInfo;
            if (avatarsHolder != null) {
                avatarsHolder.bind(personInfo);
            }
            if (personInfoHolder != null) {
                personInfoHolder.bind(personInfo);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;
            // Position 0 is the avatars page and any other position is the details page; each
            // holder's view is created once and added again when the pager recreates the page.
            if (position == 0) {
                if (avatarsHolder == null) {
                    avatarsHolder = new AvatarsHolder(LayoutInflater.from(context).inflate(R.layout.layout_voice_person_avatars, container, false));
                    avatarsHolder.bind(personInfo);
                } else {
                    avatarsHolder.bind(personInfo);
                }
                view = avatarsHolder.getView();
            } else {
                if (personInfoHolder == null) {
                    personInfoHolder = new PersonInfoHolder(LayoutInflater.from(context).inflate(R.layout.layout_voice_match_person_info, container, false));
                }
                personInfoHolder.bind(personInfo);
                view = personInfoHolder.getView();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the holder keeps it so instantiateItem can add the same view
            // back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Holder for page 1, filling location, haunt, constellation and signature from the
         * partner.
         */
        class PersonInfoHolder {
            private View view;
            TextView areaText;
            TextView hauntText;
            TextView constellationText;
            TextView signText;

            public PersonInfoHolder(View view) {
                this.view = view;
                areaText = (TextView) view.findViewById(R.id.tv_from_area);
                hauntText = (TextView) view.findViewById(R.id.tv_often_appear);
                constellationText = (TextView) view.findViewById(R.id.tv_constellation);
                signText = (TextView) view.findViewById(R.id.tv_sign);
            }

            public void bind(PersonInfoEntity personInfo) {
                areaText.setText(personInfo.getLocation());
                constellationText.setText(AgeUtils.getConstellation(view.getContext(), personInfo.getBirthday()));
                hauntText.setText(personInfo.getHaunt());
                signText.setText(personInfo.getSignature());
            }

            public View getView() {
                return view;
            }
        }
    }

    @Override
    public void onCardClick(View itemView, CallStatus session, View coverView) {
        // Tapping a barrage card opens it only if no game card dialog exists and the fragment is
        // still attached.
        if (gameCardDialog == null && getFragmentManager() != null) {
            gameCardDialog = new GameCardDialog();
            gameCardDialog.setGameSession(session);
            int[] loc = new int[2];
            coverView.getLocationOnScreen(loc);
            Rect sourceRect = new Rect(loc[0], loc[1], loc[0] + coverView.getWidth(),
                    loc[1] + coverView.getHeight());
            gameCardDialog.setSourceRect(sourceRect);
            gameCardDialog.setDismissListener(this);
            gameCardDialog.show(getFragmentManager(), gameCardDialog.getClass().getSimpleName());
        }
    }

    @Override
    public void onCardLongClick(View itemView, CallStatus session, View coverView) {

    }

    @Override
    public boolean isCardShowing() {
        // Read by the barrage adapter; true from enqueueGift until a card dialog is dismissed.
        return cardShowing;
    }

    @Override
    public void onDismissed(GameCardDialog gameCardDialog) {
        this.gameCardDialog = null;
        cardShowing = false;
        if (getContext() != null && !isDetached()) {
            mGiftBarrageContainer.getAdapter().notifyItemChanged(1,
                    GiftBarrageAdapter.Payload.CARD_SHRINK);
            handler.postDelayed(presenter::checkNextGameCard, 400);
        }
    }

    public void showAddFriendRequest() {
        // Plays the request sound, then lets the user accept or ignore; the reply is sent only for
        // match calls.
        SoundHelper.getInstance(getContext()).playWithSettings(5);
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(R.string.dialog_text_add_friend_request);
        dialog.setPositiveButton(R.string.accept, (messageDialog, view) -> {
            if (presenter instanceof VoiceMatchCallContract.MatchPresenter) {
                ((VoiceMatchCallContract.MatchPresenter) presenter).replyFriendRequest(true, personInfo.getUserId());
            }
            messageDialog.dismiss();
        });
        dialog.setNegativeButton(R.string.ignore, (messageDialog, view) -> {
            if (presenter instanceof VoiceMatchCallContract.MatchPresenter) {
                ((VoiceMatchCallContract.MatchPresenter) presenter).replyFriendRequest(false, personInfo.getUserId());
            }
            messageDialog.dismiss();
        });
        dialog.show();
    }

    public void onBecameFriend() {
        // Uses INVISIBLE like setAddFriendVisible, so the layout does not shift when the button
        // disappears.
        showToast(R.string.toast_becomed_friend);
        mBtnAddFriends.setVisibility(View.INVISIBLE);
        mTvAddFriendCost.setVisibility(View.INVISIBLE);
    }

    public void onFriendRequestSent() {
        showToast(R.string.has_send_apply_friend);
        mBtnAddFriends.setVisibility(View.INVISIBLE);
        mTvAddFriendCost.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a timed-out free card gives the free card back and refreshes the panel; paid cards
     * change nothing here.
     */
    public void onCardTimeout(CallEvent gift) {
        if (gift.getPrice() == 0) {
            this.freeCardAvailable = true;
            giftListPanel.notifyDataChanged();
        }
    }
}
