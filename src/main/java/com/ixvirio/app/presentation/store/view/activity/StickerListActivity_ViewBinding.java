/*
 * Binds the list screen's recycler view and progress view to the activity's fields, failing at
 * once if either is missing or has the wrong type. unbind nulls them and can run only once.
 */
package com.ixvirio.app.presentation.store.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.ProgressView;

public class StickerListActivity_ViewBinding<T extends StickerListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StickerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_stickers, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", ProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mProgressView = null;

    this.target = null;
  }
}
