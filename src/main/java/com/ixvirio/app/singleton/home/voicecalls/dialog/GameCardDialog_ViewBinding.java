/*
 * Connects GameCardDialog's view fields and its OK button to views found under a source view, and
 * releases them on unbind. The type parameter lets subclasses of the dialog use the same binder.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;

public class GameCardDialog_ViewBinding<T extends GameCardDialog> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  @UiThread
  public GameCardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredView(source, R.id.dialog_game_card, "field 'mRootView'");
    target.mCardBackIv = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'mCardBackIv'", SimpleDraweeView.class);
    target.mDialogView = Utils.findRequiredView(source, R.id.cl_dialog, "field 'mDialogView'");
    target.mCardCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_card_cover, "field 'mCardCoverIv'", SimpleDraweeView.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatarIv'", SimpleDraweeView.class);
    target.mCardTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'mCardTitleTv'", TextView.class);
    target.mCardEffectTv = Utils.findRequiredViewAsType(source, R.id.tv_card_effect, "field 'mCardEffectTv'", TextView.class);
    target.mCardRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_card_rule, "field 'mCardRuleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOKBtnClick'");
    viewBtnOk = view;
    // The debouncing listener ignores further taps until its reset runs on the main thread, so a
    // quick double tap calls onOKBtnClick, and starts the close animation, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOKBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. The first clears every bound field and the click listener, so
    // neither the dialog nor the binder keeps the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mCardBackIv = null;
    target.mDialogView = null;
    target.mCardCoverIv = null;
    target.mUserAvatarIv = null;
    target.mCardTitleTv = null;
    target.mCardEffectTv = null;
    target.mCardRuleTv = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
