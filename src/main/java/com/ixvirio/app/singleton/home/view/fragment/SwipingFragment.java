/*
 * Runs a card-swiping screen. It shows a searching panel with a rotating scan view, asks
 * SwipingPresenter for profile cards, merges them into a local list shown by CardDisplayView, and
 * reacts to drags, flings and button taps. The fragment is the presenter's view: results of
 * loadCards come back through onCardsLoaded, onLoadError, onLocationResult or
 * onLocationPermissionDenied, which switch between the searching, failed and no-one-around panels.
 * The shared flags needsReload and noMoreCards decide what the action button does and what appears
 * after the last card. Screens opened for card detail, image editing and permission settings
 * report back through onActivityResult, keyed by request code.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.domain.model.single.ContactModel;
import com.ixvirio.app.event.ImageIndexEvent;
import com.ixvirio.app.event.ToggleDrawerEvent;
import com.ixvirio.app.share.ShareChannel;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;
import com.ixvirio.app.share.ShareListener;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.di.component.HomeComponentBuilder;
import com.ixvirio.app.singleton.home.presenter.AvatarPresenter;
import com.ixvirio.app.singleton.home.presenter.SwipingPresenter;
import com.ixvirio.app.singleton.home.view.CardDisplayListener;
import com.ixvirio.app.singleton.home.view.adapter.CardAdapter;
import com.ixvirio.app.singleton.home.view.activity.HomeActivity;
import com.ixvirio.app.singleton.home.view.dialog.LikeTipDialog;
import com.ixvirio.app.singleton.home.view.dialog.UploadAvatarDialogFragment;
import com.ixvirio.app.singleton.home.view.widget.CardDisplayView;
import com.ixvirio.app.ui.dialog.AvatarReviewDialogFragment;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.BaseDialogFragment;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.ui.dialog.RemindDialog;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.app.utils.extras.AgeUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.DurationFormatter;
import com.ixvirio.app.utils.extras.PermissionUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.imageloader.option.ImageSize;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.preference.AppPreferences;
import com.ixvirio.app.utils.preference.ConfigStore;
import com.ixvirio.router.Router;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * The cards list is shared with CardAdapter, so positions reported by CardDisplayView callbacks
 * index straight into cards, as onCardDismissed does with cards.get(position).
 */
public class SwipingFragment extends BadgeTitleBarFragment implements View.OnClickListener, ImageIndexEvent, CardAdapter.CardAdapterListener, CardDisplayListener, CardDisplayView.CardListener {
    /**
     * Sent as the source value when card detail is opened.
     */
    public static final String TAG = SwipingFragment.class.getSimpleName();

    @Inject
    protected SwipingPresenter swipingPresenter;
    @Inject
    protected AvatarPresenter avatarPresenter;
    @Inject
    ConfigRepository remoteConfig;

    private View rootView;
    CardDisplayView cardDisplayView;
    View infoCompletionView;
    private View searchingView;
    private TextView infoCompletionButton;
    private View scanView;
    private SimpleDraweeView avatarView;
    private TextView searchTextView;
    private TextView actionButton;

    private View gameCardButton;
    private View passButton;

    /**
     * Handed to the adapter in initViews; onCardsLoaded only changes it in place with clear and
     * addAll and never reassigns it.
     */
    private LinkedList<CardProfile> cards;
    /**
     * Set after a location result or a load error; while true, a tap on the action button starts a
     * fresh load.
     */
    private boolean needsReload;
    /**
     * Set when a load adds no new cards after duplicates are removed; it makes the action button
     * open the share dialog and the end of the deck show the no-one-around panel.
     */
    private boolean noMoreCards;
    /**
     * -1 means no pause is pending; onPause stores the time and resetIfStale consumes it.
     */
    private long lastPauseTime;
    /**
     * Non-null only while the scan is running; startScanAnimation tests it so repeated calls never
     * start a second animator.
     */
    private ValueAnimator scanAnimator;
    /**
     * Blocks a second card-detail launch until the result for request 4012 arrives.
     */
    private boolean detailOpening;
    @Nullable
    private AvatarReviewDialogFragment avatarReviewDialog;
    private LoadingDialog uploadingDialog;
    MessageDialog ageDialog;
    /**
     * Blocks a second image-editor launch until a result for 2732 or 4013 clears it.
     */
    private boolean avatarRequestPending;
    /**
     * Assigned only when the view is first built, before the first load whose result reads it in
     * onCardsLoaded.
     */
    private ConfigStore configStore;
    /**
     * Kept as one instance so showSearching can cancel a pending hide with removeCallbacks.
     */
    private final Runnable hideInfoCompletion = () -> infoCompletionView.setVisibility(View.GONE);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Attaching to the presenter and registering on the event bus run on every call, even when
        // the cached view is reused.
        swipingPresenter.setView(this);
        com.shizhefei.eventbus.EventBus.register(this);
        // The view tree is built once and cached, so later calls return the same tree and the age
        // check, searching panel and first load happen only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_swiping, container, false);
            initFields();
            initViews();
            Account account = AccountManager.getAccount();
            updateAvatar(account);
            int age = AgeUtils.getAge(account.getPersonInfoEntity().getBirthday());
            // The load still starts for an under-18 user; loadCards repeats the age check, but
            // showAgeDialog does nothing while its dialog is open.
            if (age < 18) {
                showAgeDialog();
            }
            configStore = AppPreferences.getInstance();
            showSearching();
            loadCards(true);
        }

        return rootView;
    }

    @Override
    public void updateAvatar(@NonNull Account account) {
        // The Uri last loaded is kept as the view's tag, so the image reloads only when the Uri
        // changes; a null Uri leaves the current image in place.
        Uri avatarUri = AccountStatusUtils.getAvatarUri(getContext(), account);
        if (avatarUri != null && !avatarUri.equals(avatarView.getTag())) {
            ImageLoader.getInstance().display(DisplayOptions.getOptionsForView(avatarView)
                    .load((Object) avatarUri)
                    .circle(true)
                    .borderWidth(0)
                    .resize(new ImageSize(DensityUtils.dp2px(getContext(), 146.0F)))
                    .placeholder(R.color.single_image_placeholder_color)
                    .build());
            avatarView.setTag(avatarUri);
        }
    }

    public void showAvatarUploadDialog() {
        final UploadAvatarDialogFragment uploadAvatarDialog = new UploadAvatarDialogFragment();
        uploadAvatarDialog.setPresenter(avatarPresenter);
        // On dismiss the account is read again, so an avatar uploaded through the dialog appears;
        // an unchanged Uri is skipped by updateAvatar.
        uploadAvatarDialog.setDismissListener(dialog -> updateAvatar(AccountManager.getAccount()));
        uploadAvatarDialog.show(getChildFragmentManager(), UploadAvatarDialogFragment.class.getSimpleName());
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        // Casts the host activity to HomeActivity to get its drawer menu, so any other host fails
        // with a ClassCastException.
        HomeComponentBuilder.builder()
                .drawerMenu(((HomeActivity) getActivity()).getDrawerMenu())
                .fragmentModule(getFragmentModule())
                .build()
                .inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each presenter lifecycle call follows the fragment's own start, resume, pause, stop and
        // destroy.
        swipingPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        swipingPresenter.resume();
    }

    // Reloads when the fragment was paused for over five minutes or the swiping settings changed.
    private boolean resetIfStale() {
        // Example: paused at time t and shown again at t + 301000 ms gives 301000 > 300000, so it
        // reloads; with lastPauseTime at -1 only the settings flag counts.
        if ((lastPauseTime != -1
                && System.currentTimeMillis() - lastPauseTime > 5 * 60 * 1000)
                || AppPreferences.getInstance().getBoolean("swiping_config_modified", false)
                ) {
            noMoreCards = false;
            needsReload = false;
            showSearching();
            loadCards(true);
            // Clearing the pause time and the settings flag stops the same pause or the same
            // change from reloading again; the true return tells onHiddenChanged that a load has
            // already begun.
            lastPauseTime = -1;
            AppPreferences.getInstance().putBoolean("swiping_config_modified", false);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean ageChanged = false;
        if (!hidden) {
            // The age-change flag is read and cleared only when the fragment becomes visible.
            if (AppPreferences.getInstance().getBoolean("user_age_modified", false)) {
                int newAge = AgeUtils.getAge(AccountManager.getAccount().getPersonInfoEntity().getBirthday());
                if (newAge < 18) {
                    showSearching();
                    showAgeDialog();
                }
                AppPreferences.getInstance().putBoolean("user_age_modified", false);
                ageChanged = true;
            }
        }

        // A stale reset has already started a full load, so returning here keeps an age change
        // from starting a second one.
        if (!hidden && resetIfStale()) {
            return;
        }

        // Without a stale reset, an age change on its own still reloads the cards from scratch.
        if (!hidden && ageChanged) {
            showSearching();
            loadCards(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        swipingPresenter.pause();
        // Read back by resetIfStale the next time the fragment is shown.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        swipingPresenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        swipingPresenter.destroy();
        com.shizhefei.eventbus.EventBus.unregister(this);
    }

    private void initFields() {
        // Must exist before initViews passes it to the adapter.
        cards = new LinkedList<>();
        lastPauseTime = -1;
    }


    private void initViews() {
        TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        cardDisplayView = (CardDisplayView) rootView.findViewById(R.id.card_display_view);
        gameCardButton = rootView.findViewById(R.id.btn_game_card);
        passButton = rootView.findViewById(R.id.btn_pass);
        searchingView = rootView.findViewById(R.id.fl_searching);
        infoCompletionView = rootView.findViewById(R.id.fl_info_completion);
        infoCompletionButton = (TextView) rootView.findViewById(R.id.btn_info_completion);
        scanView = rootView.findViewById(R.id.v_scan);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_avatar);
        searchTextView = (TextView) rootView.findViewById(R.id.tv_search);
        actionButton = (TextView) rootView.findViewById(R.id.btn);

        // The adapter and the fragment use the same list, so later changes to cards reach the
        // adapter through notifyDataSetChanged.
        CardAdapter adapter = new CardAdapter(cards, this);
        cardDisplayView.setAdapter(adapter);
        cardDisplayView.setCardListener(this);

        titleBar.setTitle(R.string.app_name);
        // The left title button posts a drawer toggle to the main thread through the event bus.
        titleBar.setLeftButtonClickListener(v -> com.shizhefei.eventbus.EventBus.postMain(ToggleDrawerEvent.class).toggleDrawer(0));

        gameCardButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        infoCompletionButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * With clearFirst true the flags are reset and the presenter reloads from the start; with
     * false it fetches more cards to append, as onCardDismissed does near the end of the deck.
     */
    private void loadCards(boolean clearFirst) {
        if (clearFirst) {
            noMoreCards = false;
            needsReload = false;
        }
        int age = AgeUtils.getAge(AccountManager.getAccount().getPersonInfoEntity().getBirthday());
        if (age < 18) {
            showAgeDialog();
        }

        swipingPresenter.loadCards(getContext(), clearFirst);
    }

    private void showSearching() {
        Logger.debug("loading on");
        PersonInfoEntity was = AccountManager.getAccount().getPersonInfoEntity();
        searchingView.setVisibility(View.VISIBLE);
        // Integrity below the remote pass mark, 100 by default, brings up the completion tip; for
        // example, integrity 80 takes this branch.
        int passingGrade = remoteConfig.getInt("single_passing_grade", 100);
        if (was.getDataIntegrity() < passingGrade) {
            int tipShowCount = AppPreferences.getInstance().getInt("complete_tip_show_count", 0);
            // With the default limit of 1, the tip shows while the stored count is 0.
            if (tipShowCount < remoteConfig.getInt("complete_tip_daily_limit", 1)) {
                // Drops an earlier five-second hide, so it cannot cut this tip short.
                infoCompletionView.removeCallbacks(hideInfoCompletion);
                infoCompletionView.setVisibility(View.VISIBLE);
                // The tip text includes the user's current integrity value.
                infoCompletionButton.setText(getString(R.string.txt_search_around_info_integrity, was.getDataIntegrity()));
                infoCompletionView.postDelayed(hideInfoCompletion, 5000);
                // The count is saved with the number of seconds left in the current day as its
                // third argument.
                AppPreferences.getInstance().putInt("complete_tip_show_count", tipShowCount + 1, (int) DurationFormatter.getSecondsToEndOfDay());
            }
        } else {
            infoCompletionView.setVisibility(View.GONE);
        }
        searchTextView.setVisibility(View.VISIBLE);
        searchTextView.setText(R.string.txt_search_around_searching);
        // The action button is hidden while a search is running.
        actionButton.setVisibility(View.GONE);

        // Safe to call repeatedly, since startScanAnimation only starts when no animator exists.
        startScanAnimation();
    }

    private void hideSearching() {
        Logger.debug("loading off");
        // The scan animation is left running here; callers stop it separately when they need to.
        infoCompletionView.setVisibility(View.GONE);
        searchingView.setVisibility(View.GONE);
    }

    public void startScanAnimation() {
        if (scanAnimator == null) {
            // One full turn every 3000 ms, linear and restarting without end, so the rotation
            // speed stays even.
            scanAnimator = ObjectAnimator.ofFloat(scanView, "rotation", 0, 360).setDuration(3000);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.start();
        }
    }

    private void stopScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            // Nulled so the next start builds a new animator.
            scanAnimator = null;
        }
    }

    public void showLoadFailed() {
        Logger.debug("Loading failed. ");
        searchingView.setVisibility(View.VISIBLE);
        searchTextView.setVisibility(View.VISIBLE);
        searchTextView.setText(R.string.txt_search_around_refresh);
        // The refresh label pairs with needsReload, which both callers set, so a tap reloads.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.btn_search_around_refresh);
    }

    public void showNoPersonAround() {
        Logger.debug("No person around. ");
        startScanAnimation();
        searchingView.setVisibility(View.VISIBLE);
        searchTextView.setVisibility(View.VISIBLE);
        searchTextView.setText(R.string.txt_search_around_no_person);
        actionButton.setVisibility(View.VISIBLE);
        // The share label pairs with noMoreCards; onClick opens the share dialog only while that
        // flag is true.
        actionButton.setText(R.string.btn_search_around_share);
    }

    @Override
    public void showAgeDialog() {
        // Only one age dialog at a time; the dismiss listener clears the field so a later call can
        // show it again.
        if (ageDialog == null) {
            MessageDialog dialog = ageDialog = new MessageDialog(getContext());
            dialog.setTitle(R.string.txt_swiping_age_dialog_title);
            dialog.setMessage(R.string.txt_swiping_age_dialog_content);
            dialog.setPositiveButton(R.string.know, (buttonDialog, view) -> buttonDialog.dismiss());
            dialog.setOnDismissListener(dialogInterface -> ageDialog = null);
            dialog.show();
        }
    }

    public void showLocationPermitDialog(@StringRes int id) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle(R.string.title_search_around_locale_permit_dialog);
        dialog.setMessage(id);
        dialog.setPositiveButton(R.string.btn_search_around_locale_permit_dialog_permit, (buttonDialog, view) -> {
            // Request code 4013 brings the user back through onActivityResult, which reloads the
            // cards.
            PermissionUtils.openPermissionSettings(this, 4013);
            buttonDialog.dismiss();
        });
        dialog.setNegativeButton(R.string.cancel, (buttonDialog, view) -> buttonDialog.dismiss());
        dialog.show();
    }

    @Override
    public void showSwipeTipDialog(final boolean fromGame) {
        new LikeTipDialog.LikeTipDialogBuilder(getContext())
                .setIcon(ContextCompat.getDrawable(getContext(), fromGame ? R.drawable.ic_like_tip : R.drawable.ic_dislike_tip))
                .setTitle(getString(fromGame ? R.string.txt_swiping_like_dialog_title : R.string.txt_swiping_pass_dialog_title))
                .setMessage(getString(fromGame ? R.string.txt_swiping_like_dialog_content : R.string.txt_swiping_pass_dialog_content))
                .setButtonColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    cardDisplayView.flingTopCard(!fromGame);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).show();
    }

    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        // The same share type and default channels are used on every call; the listener ignores
        // every outcome.
        shareInfo.setShareType(4);
        shareInfo.setTitle(getString(R.string.txt_swiping_share_content_title));
        shareInfo.setText(getString(R.string.txt_swiping_share_content_content));
        shareInfo.setImageUrl(getString(R.string.txt_swiping_share_short_content_content));
        shareInfo.setQrUrl("https://statics.swipeapp.example/share_info/v6/share_single.jpg");
        shareInfo.setUrl("https://statics.swipeapp.example/share_info/v6/share_single.jpg");
        shareInfo.setWxUrl("https://swipeapp.example");
        shareInfo.setPlatforms(ShareChannel.DEFAULT_CHANNELS);
        shareInfo.setShowIcon(true);
        ShareHelper shareHelper = new ShareHelper(getActivity(), shareInfo, new ShareListener() {
            @Override
            public void onStart(String platform) {

            }

            @Override
            public void onSuccess(String platform) {

            }

            @Override
            public void onError(String platform) {

            }

            @Override
            public void onCancel(String platform) {

            }
        });
        shareHelper.show(R.string.txt_swiping_share_title);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        ConfigStore configStore = AppPreferences.getInstance();
        if (R.id.btn_game_card == id) {
            // 点击游戏卡片
            if (swipingPresenter.canSwipe(true)) {
                cardDisplayView.flingTopCard(false);
            }
        } else if (R.id.btn_pass == id) {
            if (swipingPresenter.canSwipe(false)) {
                cardDisplayView.flingTopCard(true);
            }
        } else if (R.id.btn == id) {
            //重新加载
            if (needsReload) {
                needsReload = false;
                actionButton.setVisibility(View.GONE);
                showSearching();
                loadCards(true);
            }

            if (noMoreCards) {
                showShareDialog();
            }
        } else if (R.id.btn_info_completion == id) {
            Router.infoCompletion().start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked image path is handed to the presenter for upload, and any review dialog
            // still open is closed.
            case 2048:
                if (resultCode == Activity.RESULT_OK) {
                    String selected = data.getStringExtra("selected_img");
                    swipingPresenter.uploadAvatar(selected);
                    if (avatarReviewDialog != null) {
                        avatarReviewDialog.dismiss();
                    }
                }
                break;
            case 2732:
                // The image editor has returned, so another launch is allowed.
                avatarRequestPending = false;
                break;
            case 4013:
                // Back from the permission settings opened with 4013; the cards reload from
                // scratch and the pending avatar request is cleared.
                loadCards(true);
                avatarRequestPending = false;
                break;

            case 4012:
                if (resultCode == Activity.RESULT_OK) {
                    boolean like = data.getBooleanExtra("like", false);
                    boolean pass = data.getBooleanExtra("pass", false);

                    // like is checked first, so a result carrying both flags counts as a like.
                    if (like) {
                        cardDisplayView.flingTopCard(false);
                    } else if (pass) {
                        cardDisplayView.flingTopCard(true);
                    }
                }
                // detailOpening is cleared for every result.
                detailOpening = false;
                break;
        }
    }

    @Override
    public void openCardDetail(final View coverImage, View animateView, CardProfile card, int index) {
        if (!detailOpening) {
            detailOpening = true;
            // The aspect ratio is width over height, for example 300 by 400 gives 0.75; a zero
            // height falls back to 1 so there is no division by zero.
            Router.cardDetail().setCard(card).setIndex(index).setAspectRatio(animateView.getHeight() != 0 ? 1F * animateView.getWidth() / animateView.getHeight() : 1F).setFrom(TAG).setTransition(8, 8).startForResult(this, 4012);
        }
    }

    @Override
    public void onLocationResult(boolean success) {
        // Either outcome leaves the action button ready to start a fresh load.
        needsReload = true;
        if (!success) {
            // The global flag makes the permission dialog appear only on the first location
            // failure; later failures show a plain notice instead.
            if (AppPreferences.getGlobalInstance().getBoolean("key_boolean_is_first_show_location_fail", true)) {
                AppPreferences.getGlobalInstance().putBoolean("key_boolean_is_first_show_location_fail", false);
                showLocationPermitDialog(R.string.get_location_fail_message);
            } else {
                MessageDialog dialog = new MessageDialog(getActivity());
                dialog.setTitle(R.string.get_location_fail_title);
                dialog.setMessage(R.string.get_location_fail_message);
                dialog.setPositiveButton(R.string.know, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            showNoPersonAround();
        } else {
            // With success true, a network-error toast and the refresh panel are shown.
            ToastUtils.show(getContext(), R.string.network_error);
            showLoadFailed();
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        // The user is sent toward settings while the no-one-around panel stays behind the dialog.
        showLocationPermitDialog(R.string.txt_search_around_locale_permit_dialog);
        showNoPersonAround();
    }

    @Override
    public void onCardsLoaded(boolean clear, List<CardProfile> cards) {
        // A finished load stops the scan, hides the searching panel and resets both flags before
        // the cards are merged.
        stopScanAnimation();
        hideSearching();
        noMoreCards = false;
        needsReload = false;
        if (cards != null) {
            if (clear) {
                // The list is emptied and the display is reset to position 0 before the new cards
                // are added.
                this.cards.clear();
                cardDisplayView.reloadAt(0);
            }
            long st = System.currentTimeMillis();
            List<CardProfile> delList = new LinkedList<>();
            // Any incoming card whose id is already listed is dropped, for example incoming ids 5
            // and 6 with 5 present add only 6; removeAll also changes the caller's list.
            for (CardProfile newCp : cards) {
                //去除数据重复
                for (CardProfile cardProfile : this.cards) {
                    if (newCp.getId() == cardProfile.getId()) {
                        delList.add(newCp);
                        break;
                    }
                }
            }
            cards.removeAll(delList);
            this.cards.addAll(cards);
            Logger.debug("deduplication coast = {} List size = {}", System.currentTimeMillis() - st, this.cards.size());
            cardDisplayView.getAdapter().notifyDataSetChanged();
            if (clear && cards.size() > 0) {
                // The display is reset to position 0 again after 300 ms once a cleared load has
                // new cards.
                cardDisplayView.postDelayed(() -> cardDisplayView.reloadAt(0), 300);
            }

            // A page made only of duplicates also counts as the end of the deck.
            if (cards.size() == 0) {
                noMoreCards = true;
            }
            int idx = cardDisplayView.getCurrentPosition();
            // The no-one-around panel shows when the list is empty, when nothing new arrived and
            // the current index is past the end, or when the index is -1.
            if (this.cards.size() == 0 || (cards.size() == 0 && idx >= this.cards.size()) || (idx == -1)) {
                showNoPersonAround();
            }
        }

        // The avatar upload prompt appears once, on the first load for an account still using the
        // default avatar; the flag is then cleared.
        if (configStore.getBoolean("is_first_in_swiping", true) && AccountManager.getAccount().getPersonInfoEntity().isDefaultAvatar()) {
            showAvatarUploadDialog();
            configStore.putBoolean("is_first_in_swiping", false);
        }
    }

    @Override
    public void onLoadError() {
        needsReload = true;
        // The scan keeps turning, because showLoadFailed makes the searching panel visible again
        // right after it is hidden.
        startScanAnimation();
        hideSearching();
        showLoadFailed();
    }

    @Override
    public void onCardRemoved(long id) {
        // Only the removal of the last card in the list switches the panel.
        if (!cards.isEmpty() && id == cards.getLast().getId()) {
            if (noMoreCards) {
                showNoPersonAround();
            } else {
                showSearching();
            }
        }
    }

    @Override
    public void scrollToCard(long id) {
        int cur = cardDisplayView.getCurrentPosition();
        for (int i = 0; i < cards.size(); i++) {
            // Only moves backward: the card must sit before the current position, for example id
            // at 2 with current 4 moves to 2.
            if (cards.get(i).getId() == id && i < cur) {
                cardDisplayView.setCurrentPosition(i);
                break;
            }
        }
    }

    @Override
    public void showRemindLikeDialog(int likeCount, int singleCardMax) {
        new RemindDialog.RemindDialogBuilder(getContext())
                .setTitle(getString(R.string.format_remind_like_dialog_title, likeCount))
                .setMessage(getString(R.string.format_remind_like_dialog_message, singleCardMax))
                .setIcon(R.drawable.ic_remainder_like)
                .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setButtonColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                .show();
    }

    @Override
    public void showLikeExhaustDialog(int singleCardMax, boolean isVirgin) {
        // The title shows the per-card limit, and the message depends on isVirgin.
        RemindDialog.RemindDialogBuilder builder = new RemindDialog.RemindDialogBuilder(getContext())
                .setTitle(getString(R.string.format_like_exhaust_dialog_title, singleCardMax))
                .setMessage(getString(isVirgin ? R.string.like_exhaust_dialog_message1 : R.string.like_exhaust_dialog_message2))
                .setIcon(R.drawable.ic_exhaust_like);
        if (isVirgin) {
            // For isVirgin the main button opens the info-completion screen and a second button
            // just closes the dialog; otherwise a single button closes it.
            builder.setPositiveButton(R.string.complete_info_confirm, new DialogInterface.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    Router.infoCompletion().start(getContext());
                    dialog.dismiss();
                }
            }).setButtonColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                    .setNegativeButton(R.string.know, null);
        } else {
            builder.setPositiveButton(R.string.know, null)
                    .setButtonColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        builder.show();
    }

    @Override
    public void openImageEditor(@NonNull final ContactModel contactModel) {
        // Returns early on null despite the NonNull annotation.
        if (contactModel == null) {
            return;
        }
        if (!avatarRequestPending) {
            avatarRequestPending = true;
            Router.imageEditor().setContact(contactModel).setTransition(7, 7).startForResult(this, 2732);
        }
    }

    @Override
    public void showUploadingDialog() {
        // Any open review dialog is closed before the upload progress appears.
        if (avatarReviewDialog != null) {
            avatarReviewDialog.dismiss();
        }
        uploadingDialog = LoadingDialog.create(getContext());
        uploadingDialog.setMessage(R.string.image_uploading);
        uploadingDialog.show();
        // Cancelling the progress dialog asks the presenter to stop the upload.
        uploadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                swipingPresenter.cancelUpload();
            }
        });
    }

    @Override
    public void showUpdateAvatarFailed(Throwable e) {
        // The Throwable is not shown; only a fixed message appears.
        Toast.makeText(getContext(), R.string.update_avatar_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAvatarReview(ImageInfo ii) {
        AvatarReviewDialogFragment dialog = AvatarReviewDialogFragment.newInstance(getString(R.string.review_avatar_title), getString(R.string.review_avatar_message), ii.getUrl(), 0);
        // Not cancelable, so only the confirm button closes it; it is kept so a later upload can
        // close it.
        dialog.setCancelable(false);
        dialog.setListener(new BaseDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(BaseDialogFragment fragment) {
                fragment.dismiss();
            }
        });
        avatarReviewDialog = dialog;
        dialog.show(getChildFragmentManager(), AvatarReviewDialogFragment.TAG);
    }

    @Override
    public void dismissUploadingDialog() {
        // Does nothing if no upload dialog was created or it is already closed.
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }

    @Override
    public void onCardDismissed(boolean fromRight, int position, View card) {
        // A right swipe is a pass, so like is reported as !fromRight.
        swipingPresenter.reportSwipe(cards.get(position).getId(), !fromRight);
        // Prefetches once five or fewer cards remain; with 20 cards, positions 15 to 19 each
        // trigger loadCards(false).
        if ((position + 5) == cards.size() || cards.size() - position < 5) {
            loadCards(false);
        }
        // Dismissing the last card shows the no-one-around panel if the deck is exhausted,
        // otherwise the searching panel.
        if (cards.size() - 1 == position) {
            if (noMoreCards) {
                showNoPersonAround();
            } else {
                showSearching();
            }
        }
    }

    @Override
    public boolean onCardSwipeIntercept(boolean swipeToRight, int position, View card) {
        // Returning true blocks the swipe; a right swipe is a pass, so it is checked with
        // canSwipe(false).
        return !swipingPresenter.canSwipe(!swipeToRight);
    }

    @Override
    public void onCardDismissStart(int position, boolean fromRight, View card) {
        // The button matching the swipe direction bounces from its current scale up to 1.15, down
        // to 0.9 and back to 1 over 700 ms.
        View view = fromRight ? passButton : gameCardButton;

        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 1.15f, 0.9f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", view.getScaleY(), 1.15f, 0.9f, 1f))
                .setDuration(700);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onCardDragged(int position, boolean swipeToRight, float deltaX, View card) {
        // Scale grows by a tenth of deltaX and is capped at 1.1; deltaX 0.5 gives 1.05, deltaX 2
        // gives 1.1.
        float s = Math.min(1.1f, 1 + 0.1f * deltaX);
        if (swipeToRight) {
            passButton.setScaleX(s);
            passButton.setScaleY(s);
            // The other button is reset to 1 so only the direction being dragged stands out.
            gameCardButton.setScaleX(1);
            gameCardButton.setScaleY(1);
        } else {
            gameCardButton.setScaleX(s);
            gameCardButton.setScaleY(s);
            passButton.setScaleX(1);
            passButton.setScaleY(1);
        }
    }

    @Override
    public void onCardRestoreStart(int position, boolean fromRight, View card) {
        // When a card springs back, the matching button settles to 1 through 0.9 over 500 ms.
        View view = fromRight ? passButton : gameCardButton;
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 0.9f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", view.getScaleY(), 0.9f, 1f))
                .setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onIndexChange(int cacheIndex) {
        // Passes the image index to the top card on display.
        cardDisplayView.updateTopCard(cacheIndex);
    }
}
