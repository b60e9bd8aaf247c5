/*
 * Binds the detail screen's eight views into its fields and releases them again. The constructor
 * looks up each id in the source view and casts it, failing at once if a view is absent or has the
 * wrong type. unbind nulls the same fields and the stored target, so it can run only once per
 * binding.
 */
package com.ixvirio.app.presentation.store.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class StickerDetailActivity_ViewBinding<T extends StickerDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StickerDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view in the layout is
    // reported against that field.
    target.mIvCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'mIvCoverBg'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mLlCoverLayout = Utils.findRequiredViewAsType(source, R.id.ll_cover_layout, "field 'mLlCoverLayout'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mBtnDownload'", Button.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_face, "field 'mRecyclerView'", RecyclerView.class);
    target.mStoreScrollView = Utils.findRequiredViewAsType(source, R.id.store_scrollView, "field 'mStoreScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCoverBg = null;
    target.mIvCover = null;
    target.mLlCoverLayout = null;
    target.mTvName = null;
    target.mBtnDownload = null;
    target.mTvIntroduce = null;
    target.mRecyclerView = null;
    target.mStoreScrollView = null;

    // Dropping the target ends this binding's reference to the activity.
    this.target = null;
  }
}
