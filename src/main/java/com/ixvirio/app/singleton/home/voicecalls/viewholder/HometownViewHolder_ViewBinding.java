/*
 * Fills the hometown row's label and arrow fields by id and fails if either is missing or of
 * another type. unbind clears both and may run once.
 */
package com.ixvirio.app.singleton.home.voicecalls.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class HometownViewHolder_ViewBinding<T extends HometownViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HometownViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when R.id.tv_label_add is missing or is not a TextView.
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_add, "field 'mTvLabel'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLabel = null;
    target.mIvArrow = null;

    // Dropping the holder reference marks the binding as cleared.
    this.target = null;
  }
}
