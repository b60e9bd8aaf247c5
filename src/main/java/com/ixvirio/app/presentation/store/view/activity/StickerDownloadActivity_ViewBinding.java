/*
 * Binds the download screen's five views and routes taps on the cancel icon to the activity's
 * OnClick. The cancel view is kept in a field so that unbind can remove its listener as well as
 * null the fields and the target; a second unbind throws.
 */
package com.ixvirio.app.presentation.store.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class StickerDownloadActivity_ViewBinding<T extends StickerDownloadActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  @UiThread
  public StickerDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mPbDownloading = Utils.findRequiredViewAsType(source, R.id.pb_downloading, "field 'mPbDownloading'", ProgressBar.class);
    target.mTvDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_download_size, "field 'mTvDownloadSize'", TextView.class);
    // The view is looked up once and used both for the field, after a type-checked cast, and as
    // the click source.
    View view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'OnClick'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so a double tap opens one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mIvThumb = null;
    target.mPbDownloading = null;
    target.mTvDownloadSize = null;
    target.mIvCancel = null;

    // Removing the listener stops a late tap from calling into a released activity.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
