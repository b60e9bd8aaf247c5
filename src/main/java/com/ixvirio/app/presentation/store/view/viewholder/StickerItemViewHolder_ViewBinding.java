/*
 * Wires StickerItemViewHolder to its layout. The constructor looks up and type-checks five view
 * fields and attaches a debouncing click listener to the root container, which calls the holder's
 * onClick. unbind clears the fields and that listener, and throws IllegalStateException if it runs
 * a second time.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.R;
import com.ixvirio.app.widget.remindButton.RemindButton;

public class StickerItemViewHolder_ViewBinding<T extends StickerItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * The root container that holds the click listener. No holder field receives this view, so this
   * reference is the only way unbind can remove the listener.
   */
  private View rootView;

  @UiThread
  public StickerItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRbRedHint = Utils.findRequiredViewAsType(source, R.id.rb_red_hint, "field 'mRbRedHint'", RemindButton.class);
    target.mLlNew = Utils.findRequiredViewAsType(source, R.id.store_sticker_new_layout, "field 'mLlNew'", LinearLayout.class);
    // The root id is bound only for its click method, so it is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mRbRedHint = null;
    target.mLlNew = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
