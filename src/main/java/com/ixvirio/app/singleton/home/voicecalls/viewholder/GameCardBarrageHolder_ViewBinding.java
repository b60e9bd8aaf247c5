/*
 * Fills the six view fields of a gift card barrage row by looking each one up by id in the
 * inflated view. Each lookup fails at once if the view is missing or has another type. unbind sets
 * all six fields to null and may run only once per binding.
 */
package com.ixvirio.app.singleton.home.voicecalls.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;

public class GameCardBarrageHolder_ViewBinding<T extends GameCardBarrageHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it is cleared on unbind, which is also how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public GameCardBarrageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // string names the field in that error.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mCardCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_game_cover, "field 'mCardCoverIv'", SimpleDraweeView.class);
    target.mCardBgIv = Utils.findRequiredViewAsType(source, R.id.v_bubble, "field 'mCardBgIv'", SimpleDraweeView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    target.mSerialTv = Utils.findRequiredViewAsType(source, R.id.tv_card_serial, "field 'mSerialTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mCardCoverIv = null;
    target.mCardBgIv = null;
    target.mNameTv = null;
    target.mDescTv = null;
    target.mSerialTv = null;

    // Clearing the reference marks this binding as used.
    this.target = null;
  }
}
