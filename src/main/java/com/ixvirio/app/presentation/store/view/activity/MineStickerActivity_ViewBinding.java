/*
 * Connects the five @BindView fields of MineStickerActivity to their views. The constructor looks
 * up each view by id and casts it, failing if a view is missing. unbind sets those fields to null
 * and drops the target, so later view access in the activity gets null.
 */
package com.ixvirio.app.presentation.store.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class MineStickerActivity_ViewBinding<T extends MineStickerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineStickerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_stickers, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RelativeLayout.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRlList = null;
    target.mRlEmpty = null;
    target.mTvTips = null;
    target.mLlTips = null;

    this.target = null;
  }
}
