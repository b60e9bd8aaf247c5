/*
 * Binds the four child views of one gift row into the matching fields of a
 * GiftsAdapter.GiftViewHolder, and later clears them. The constructor looks up each view by id in
 * the row's root and casts it, so a missing or wrongly typed view fails at bind time. unbind nulls
 * the fields and the stored target, and a second call throws.
 */
package com.ixvirio.app.singleton.home.voicecalls.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;

public class GiftsAdapter$GiftViewHolder_ViewBinding<T extends GiftsAdapter.GiftViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GiftsAdapter$GiftViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'mIvGiftIcon'", SimpleDraweeView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mTvGiftPrice'", TextView.class);
    // The time field is bound to the tv_card_time id, which is the same id the holder's annotation
    // names.
    target.mTvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mTvGiftTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGiftIcon = null;
    target.mTvGiftName = null;
    target.mTvGiftPrice = null;
    target.mTvGiftTime = null;

    this.target = null;
  }
}
