/*
 * Connects an UploadAvatarDialogFragment to its layout. The constructor fills the five view fields
 * and attaches click handlers. unbind clears the fields and detaches the handlers, and it can run
 * only once.
 */
package com.ixvirio.app.singleton.home.view.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;

public class UploadAvatarDialogFragment_ViewBinding<T extends UploadAvatarDialogFragment> implements Unbinder {
  protected T target;

  private View selectBtnView;

  private View completeBtnView;

  private View avatarView;

  @UiThread
  public UploadAvatarDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method from the
    // description string.
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'mSelectBtn' and method 'selectAvatar'");
    target.mSelectBtn = view;
    selectBtnView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // previous one. This keeps a double tap from opening two sheets or starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mCompleteBtn' and method 'uploadAvatar'");
    target.mCompleteBtn = view;
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadAvatar();
      }
    });
    // The titles are bound as plain Views, because the fragment only toggles their visibility.
    target.mTitleTv = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv2 = Utils.findRequiredView(source, R.id.tv_title_2, "field 'mTitleTv2'");
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'selectAvatar'");
    // castView checks that the avatar view is a SimpleDraweeView. The same view also gets a
    // handler for selectAvatar, so tapping the picture works like the select button.
    target.mAvatarIv = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarIv'", SimpleDraweeView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectBtn = null;
    target.mCompleteBtn = null;
    target.mTitleTv = null;
    target.mTitleTv2 = null;
    target.mAvatarIv = null;

    // Each of the three click-bound views was kept so that its listener can be removed here.
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;

    this.target = null;
  }
}
