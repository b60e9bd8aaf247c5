/*
 * Fills and clears the ivIcon and tvName fields of a TradeParentItemViewHolder. The constructor
 * looks up both views by id in the source view and fails if either is missing or has the wrong
 * type. unbind nulls the fields and drops the target.
 */
package com.ixvirio.app.singleton.home.view.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class TradeParentItemViewHolder_ViewBinding<T extends TradeParentItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TradeParentItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;

    this.target = null;
  }
}
