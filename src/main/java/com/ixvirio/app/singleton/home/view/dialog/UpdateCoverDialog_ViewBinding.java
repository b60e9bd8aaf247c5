/*
 * Connects an UpdateCoverDialog to its layout. The constructor stores the cover image view in
 * mCoverIv and routes taps on the button to exchangeCover, and unbind reverses both.
 */
package com.ixvirio.app.singleton.home.view.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class UpdateCoverDialog_ViewBinding<T extends UpdateCoverDialog> implements Unbinder {
  protected T target;

  private View btnView;

  @UiThread
  public UpdateCoverDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'exchangeCover'");
    btnView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the first
    // one, so a fast double tap does not open two action sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeCover();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverIv = null;

    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
