/*
 * Connects a MineStickerViewHolder to its item layout. The constructor finds each view by id,
 * checks its type and writes it into the holder's fields, then routes clicks on the remove button
 * to the holder's OnClick. unbind reverses this and may run only once per instance.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class MineStickerViewHolder_ViewBinding<T extends MineStickerViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener installed on the remove button.
   */
  private View removeButtonView;

  @UiThread
  public MineStickerViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The description text names the field and the method in the exception raised when the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'mBtnRemove' and method 'OnClick'");
    target.mBtnRemove = Utils.castView(view, R.id.btn_remove, "field 'mBtnRemove'", Button.class);
    removeButtonView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards each accepted one to
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mIvMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'mIvMove'", ImageView.class);
    target.mVShade = Utils.findRequiredView(source, R.id.v_shade, "field 'mVShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvName = null;
    target.mBtnRemove = null;
    target.mIvMove = null;
    target.mVShade = null;

    removeButtonView.setOnClickListener(null);
    removeButtonView = null;

    this.target = null;
  }
}
