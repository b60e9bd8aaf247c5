/*
 * Binds SettingFragment's three view fields and routes clicks on eight rows to its onViewClicked.
 * The constructor looks up each required view by id, puts the title bar, sex text and red dot into
 * the target, and keeps each clickable view in its own field. unbind uses those fields to detach
 * the listeners and then nulls everything, so it must follow the constructor and run only once.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.singleton.home.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here, not in the fragment, so that unbind can remove their listeners.
   */
  private View sexView;

  private View notificationView;

  private View passwordManagerView;

  private View feedbackView;

  private View aboutApplicationView;

  private View clearCacheView;

  private View logoutView;

  private View statementView;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field or method it was for.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.mStatementRedPoint = Utils.findRequiredView(source, R.id.statement_red_point, "field 'mStatementRedPoint'");
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    sexView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked, which
    // tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notification, "method 'onViewClicked'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password_manager, "method 'onViewClicked'");
    passwordManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_application, "method 'onViewClicked'");
    aboutApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_statement, "method 'onViewClicked'");
    statementView = view;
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
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.tvSex = null;
    target.mStatementRedPoint = null;

    // Clearing each listener drops its captured reference to target, so the views no longer keep
    // the fragment reachable.
    sexView.setOnClickListener(null);
    sexView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    passwordManagerView.setOnClickListener(null);
    passwordManagerView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutApplicationView.setOnClickListener(null);
    aboutApplicationView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    statementView.setOnClickListener(null);
    statementView = null;

    this.target = null;
  }
}
