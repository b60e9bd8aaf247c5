/*
 * Fills and clears the two view fields of an AddLabelItemViewHolder. The constructor looks up the
 * icon and the text by id inside the source view and fails if either is missing or has the wrong
 * type. unbind nulls both fields and drops the target.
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

public class AddLabelItemViewHolder_ViewBinding<T extends AddLabelItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddLabelItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvLabelAdd = Utils.findRequiredViewAsType(source, R.id.iv_label_add, "field 'mIvLabelAdd'", ImageView.class);
    target.mTvLabelAdd = Utils.findRequiredViewAsType(source, R.id.tv_label_add, "field 'mTvLabelAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLabelAdd = null;
    target.mTvLabelAdd = null;

    this.target = null;
  }
}
