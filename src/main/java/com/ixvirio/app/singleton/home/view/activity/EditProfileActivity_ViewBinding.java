/*
 * Connects EditProfileActivity to its inflated layout. The constructor looks up eight views by id,
 * requires each to exist with the expected type, and stores them in the activity's fields. It then
 * attaches a debounced click listener to five rows, each calling onViewClicked. The row views are
 * kept in fields so unbind can detach their listeners. unbind nulls every view field and listener,
 * and a second call throws IllegalStateException because target is then null.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.dragsquarimage.DraggableSquareView;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;

public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View informationView;

  private View locationView;

  private View hauntView;

  private View signView;

  private View skillTagsView;

  @UiThread
  public EditProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each string names the field or method in the error raised when a view is missing or of
    // another type.
    target.mDsvPhotos = Utils.findRequiredViewAsType(source, R.id.dsv_photos, "field 'mDsvPhotos'", DraggableSquareView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mRbtnGenderLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_gender_label, "field 'mRbtnGenderLabel'", QMUIRoundButton.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvHaunt = Utils.findRequiredViewAsType(source, R.id.tv_haunt, "field 'mTvHaunt'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mFlMyTagsContent = Utils.findRequiredViewAsType(source, R.id.float_layout_user_tags, "field 'mFlMyTagsContent'", QMUIFloatLayout.class);
    target.mTvWucaiId = Utils.findRequiredViewAsType(source, R.id.tv_wucai_id, "field 'mTvWucaiId'", TextView.class);
    View view;
    // The same pattern repeats for each row: keep the view, then attach a debounced listener that
    // forwards the clicked view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_information, "method 'onViewClicked'");
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_haunt, "method 'onViewClicked'");
    hauntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onViewClicked'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_skill_tags, "method 'onViewClicked'");
    skillTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDsvPhotos = null;
    target.mTvNickname = null;
    target.mRbtnGenderLabel = null;
    target.mTvLocation = null;
    target.mTvHaunt = null;
    target.mTvSign = null;
    target.mFlMyTagsContent = null;
    target.mTvWucaiId = null;

    // Detaching the listeners stops the row views from holding the anonymous listeners and,
    // through them, the activity.
    informationView.setOnClickListener(null);
    informationView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    hauntView.setOnClickListener(null);
    hauntView = null;
    signView.setOnClickListener(null);
    signView = null;
    skillTagsView.setOnClickListener(null);
    skillTagsView = null;

    // Cleared last, so a later unbind call hits the guard above.
    this.target = null;
  }
}
