/*
 * Fills StickerDetailItemViewHolder's one image field from the item layout and clears it again in
 * unbind. A second unbind throws IllegalStateException because target is null by then.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class StickerDetailItemViewHolder_ViewBinding<T extends StickerDetailItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StickerDetailItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming mIvIcon if the layout has no view with this id or the view is
    // not an ImageView.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;

    this.target = null;
  }
}
