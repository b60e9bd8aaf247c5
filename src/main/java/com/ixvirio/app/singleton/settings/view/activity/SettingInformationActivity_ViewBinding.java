/*
 * Binds the information screen's sex label, nickname box and birthday label into the activity, and
 * sends clicks on the birthday and sex rows to onViewClicked. The two rows have no field on the
 * activity, so only this class keeps them, for unbind. unbind clears the fields, removes both
 * listeners, and throws if run twice.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.settings.R;

public class SettingInformationActivity_ViewBinding<T extends SettingInformationActivity> implements Unbinder {
  protected T target;

  private View birthdayRow;

  private View sexRow;

  @UiThread
  public SettingInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // A missing row throws at bind time. The description names only the method, because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    birthdayRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    sexRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSex = null;
    target.edtNickname = null;
    target.tvBirthday = null;

    // Listeners are removed so the rows stop holding anonymous listeners that capture the
    // activity.
    birthdayRow.setOnClickListener(null);
    birthdayRow = null;
    sexRow.setOnClickListener(null);
    sexRow = null;

    this.target = null;
  }
}
