/*
 * Wires the et_label field of AddLabelActivity. The constructor finds the view, assigns it to
 * mEtLabel and attaches a TextWatcher whose onTextChanged calls onAfterTextChange. unbind reverses
 * all of this and clears the target.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class AddLabelActivity_ViewBinding<T extends AddLabelActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  private View labelView;

  private TextWatcher textWatcher;

  @UiThread
  public AddLabelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if et_label is not in the source layout, naming the field and method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.et_label, "field 'mEtLabel' and method 'onAfterTextChange'");
    target.mEtLabel = Utils.castView(view, R.id.et_label, "field 'mEtLabel'", EditText.class);
    labelView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAfterTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLabel = null;

    ((TextView) labelView).removeTextChangedListener(textWatcher);
    // The watcher is removed from the view before the references are dropped, so the view no
    // longer calls back into the activity.
    textWatcher = null;
    labelView = null;

    this.target = null;
  }
}
