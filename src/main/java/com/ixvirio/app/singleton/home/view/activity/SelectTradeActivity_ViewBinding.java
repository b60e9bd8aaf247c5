/*
 * Connects SelectTradeActivity's two RecyclerView fields to views found by id in a layout, and
 * clears them on unbind.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class SelectTradeActivity_ViewBinding<T extends SelectTradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectTradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from source or does not refer to a RecyclerView.
    target.rlvParent = Utils.findRequiredViewAsType(source, R.id.rlv_parent, "field 'rlvParent'", RecyclerView.class);
    target.rlvItems = Utils.findRequiredViewAsType(source, R.id.rlv_items, "field 'rlvItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvParent = null;
    target.rlvItems = null;

    this.target = null;
  }
}
