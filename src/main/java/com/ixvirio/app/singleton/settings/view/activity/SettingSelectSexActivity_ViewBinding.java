/*
 * Binds the sex screen's three radio buttons and their radio group into the target's fields, and
 * throws during construction if any is missing or has the wrong type. unbind clears these fields
 * and the target, and a second unbind throws.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.settings.R;

public class SettingSelectSexActivity_ViewBinding<T extends SettingSelectSexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingSelectSexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.rbUnlimited = Utils.findRequiredViewAsType(source, R.id.rb_unlimited, "field 'rbUnlimited'", RadioButton.class);
    // No listener is set here, because the activity attaches its own checked-change listener to
    // this group.
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbMale = null;
    target.rbFemale = null;
    target.rbUnlimited = null;
    target.rgSex = null;

    this.target = null;
  }
}
