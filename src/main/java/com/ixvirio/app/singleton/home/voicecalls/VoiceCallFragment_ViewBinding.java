/*
 * Binds VoiceCallFragment's views from a source view into the fragment's fields, and routes clicks
 * on five buttons to target.onViewClicked. Each lookup is required, so a missing id or a view of
 * the wrong type throws, with the field named in the message. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. The private View fields keep the
 * clickable views so that unbind can remove their listeners. unbind nulls every bound field and
 * then the target, so a second call throws IllegalStateException.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.voicecalls.widget.ChronometerCompat;
import com.ixvirio.app.singleton.home.voicecalls.widget.TouchDelegateView;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;

@SuppressWarnings("ALL")
public class VoiceCallFragment_ViewBinding<T extends VoiceCallFragment> implements Unbinder {

  /**
   * Held until unbind sets it to null, and null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener. The fragment's own field for this button is typed
   * and cleared separately.
   */
  private View switchPersonButton;

  private View switchPagerButton;

  private View addFriendsButton;

  private View menuMoreView;

  private View gameCardView;

  /**
   * Must run on the UI thread. source is the view tree that holds every id looked up below.
   */
  @UiThread
  public VoiceCallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string is used only in the exception message if the view is missing.
    target.mRootView = Utils.findRequiredView(source, R.id.fragment_voice_call, "field"
        + " 'mRootView'");
    target.mViewDelegateProxy = Utils.findRequiredViewAsType(source, R
        .id.view_delegate_proxy, "field 'mViewDelegateProxy'", TouchDelegateView.class);
    target.mIvSelfAvatar = Utils.findRequiredViewAsType(source, R.id.iv_self_avatar, "field 'mIvSelfAvatar'",
        SimpleDraweeView.class);
    target.mTvSelfStarValue = Utils.findRequiredViewAsType(source, R.id.tv_self_star_value, "field"
        + " 'mTvSelfStarValue'", TextView.class);
    target.mChronometerView = Utils.findRequiredViewAsType(source, R.id.tv_vocie_timer, "field "
                                                                                              + "'mChronometerView'",
        ChronometerCompat.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView
        .class);
    target.mRbtnGenderLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_gender_label, "field"
        + " 'mRbtnGenderLabel'", QMUIRoundButton.class);
    target.mRbtnConstellationLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_constellation_label,
        "field 'mRbtnConstellationLabel'", QMUIRoundButton.class);
    target.mRbtnWealthLevelLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_wealth_level_label,
        "field 'mRbtnWealthLevelLabel'", QMUIRoundButton.class);
    target.mRbtnStarValueLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_star_value_label,
        "field 'mRbtnStarValueLabel'", QMUIRoundButton.class);
    target.mRbtnSpecialLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_special_label, "field"
        + " 'mRbtnSpecialLabel'", QMUIRoundButton.class);
    target.mFloatLayoutUserTags = Utils.findRequiredViewAsType(source, R.id.float_layout_user_tags,
        "field 'mFloatLayoutUserTags'", QMUIFloatLayout.class);
    target.mVpPersonInfoContainer = Utils.findRequiredViewAsType(source, R.id.view_pager_info_container,
        "field 'mVpPersonInfoContainer'", ViewPager.class);
    // One local is reused for each clickable view. The view is found untyped, cast into the typed
    // fragment field, stored for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_switch_person, "field 'mBtnSwitchPerson' and "
            + "method 'onViewClicked'");
    // castView throws if the view is not an AppCompatImageButton.
    target.mBtnSwitchPerson = Utils.castView(view, R.id
        .btn_switch_person, "field 'mBtnSwitchPerson'", AppCompatImageButton.class);
    switchPersonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so the single onViewClicked handler serves all five
        // buttons.
        target.onViewClicked(p0);
      }
    });
    target.mTvLabelSwitchPerson = Utils.findRequiredViewAsType(source, R.id.tv_label_switch_person,
        "field 'mTvLabelSwitchPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_pager, "field 'mBtnSwitchPager' and "
            + "method 'onViewClicked'");
    target.mBtnSwitchPager = Utils.castView(view, R.id
        .btn_switch_pager, "field 'mBtnSwitchPager'", AppCompatImageButton.class);
    switchPagerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTimeRunningOutTip = Utils.findRequiredViewAsType(source, R.id.tv_time_running_out_tip,
        "field 'mTvTimeRunningOutTip'", TextView.class);
    target.mGiftBarrageContainer = Utils.findRequiredViewAsType(source, R.id.rv_gift_barrage_container,
        "field 'mGiftBarrageContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_friends, "field 'mBtnAddFriends' and "
            + "method 'onViewClicked'");
    target.mBtnAddFriends = Utils.castView(view, R.id
        .btn_add_friends, "field 'mBtnAddFriends'", AppCompatImageButton.class);
    addFriendsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAddFriendCost = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_cost, "field"
        + " 'mTvAddFriendCost'", TextView.class);
    target.mTvIncreaseTime = Utils.findRequiredViewAsType(source, R.id.tv_increase_time, "field"
        + " 'mTvIncreaseTime'", TextView.class);
    // Bound for its click only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_menu_more, "method 'onViewClicked'");
    menuMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also click-only, like the menu button above.
    view = Utils.findRequiredView(source, R.id.btn_game_card, "method 'onViewClicked'");
    gameCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field on the target so the fragment no longer holds references to these
    // views.
    target.mRootView = null;
    target.mViewDelegateProxy = null;
    target.mIvSelfAvatar = null;
    target.mTvSelfStarValue = null;
    target.mChronometerView = null;
    target.mTvNickname = null;
    target.mRbtnGenderLabel = null;
    target.mRbtnConstellationLabel = null;
    target.mRbtnWealthLevelLabel = null;
    target.mRbtnStarValueLabel = null;
    target.mRbtnSpecialLabel = null;
    target.mFloatLayoutUserTags = null;
    target.mVpPersonInfoContainer = null;
    target.mBtnSwitchPerson = null;
    target.mTvLabelSwitchPerson = null;
    target.mBtnSwitchPager = null;
    target.mTvTimeRunningOutTip = null;
    target.mGiftBarrageContainer = null;
    target.mBtnAddFriends = null;
    target.mTvAddFriendCost = null;
    target.mTvIncreaseTime = null;

    // Listeners are removed before the references are dropped, so a later click can no longer
    // reach the target.
    switchPersonButton.setOnClickListener(null);
    switchPersonButton = null;
    switchPagerButton.setOnClickListener(null);
    switchPagerButton = null;
    addFriendsButton.setOnClickListener(null);
    addFriendsButton = null;
    menuMoreView.setOnClickListener(null);
    menuMoreView = null;
    gameCardView.setOnClickListener(null);
    gameCardView = null;

    // Cleared last, so any later unbind call hits the check at the top.
    this.target = null;
  }
}
