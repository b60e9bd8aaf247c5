/*
 * Puts the record screen's views into fields of a RecordActivity and later clears them. The
 * constructor looks up seventeen views by id in the source view and stores each one, with its
 * expected type, on the target. unbind nulls the same seventeen fields and then drops the target,
 * so the bindings can be cleared only once. A lookup that finds no view with the id, or finds a
 * view of another class, throws from the constructor. The error message names the quoted field.
 */
package com.ixvirio.app.classes.chat.view.activity;

import android.opengl.GLSurfaceView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.view.widget.FocusIndicator;
import com.ixvirio.app.classes.chat.view.widget.RecordProgressView;
import com.ixvirio.app.classes.chat.view.widget.ShortVideoTipsView;

/**
 * The type bound lets this binder serve RecordActivity and any subclass. The fields it writes must
 * be visible from this package.
 */
public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings are already
   * gone.
   */
  protected T target;

  @UiThread
  public RecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in the error message, when the id is missing or the view has
    // the wrong class.
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", GLSurfaceView.class);
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicator.class);
    target.mRecordViewLayout = Utils.findRequiredViewAsType(source, R.id.record_view_layout, "field 'mRecordViewLayout'", RelativeLayout.class);
    target.mIvBeauty = Utils.findRequiredViewAsType(source, R.id.iv_beauty, "field 'mIvBeauty'", ImageView.class);
    target.mIvScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'mIvScene'", ImageView.class);
    target.mTvBeautyTip = Utils.findRequiredViewAsType(source, R.id.tv_beauty_tip, "field 'mTvBeautyTip'", TextView.class);
    target.mSbBeauty = Utils.findRequiredViewAsType(source, R.id.sb_beauty, "field 'mSbBeauty'", SeekBar.class);
    target.mTvBeautyNum = Utils.findRequiredViewAsType(source, R.id.tv_beauty_num, "field 'mTvBeautyNum'", TextView.class);
    target.mRlBeautyStatus = Utils.findRequiredViewAsType(source, R.id.rl_beauty_status, "field 'mRlBeautyStatus'", RelativeLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mIvRecording = Utils.findRequiredViewAsType(source, R.id.iv_recording, "field 'mIvRecording'", ImageView.class);
    target.mTvRecording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'mTvRecording'", TextView.class);
    // The field name and the id differ here: mProgressWheel is filled from progress_view and must
    // be a RecordProgressView.
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressWheel'", RecordProgressView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mStvLessTips = Utils.findRequiredViewAsType(source, R.id.stv_less_tips, "field 'mStvLessTips'", ShortVideoTipsView.class);
    target.mStvSendTips = Utils.findRequiredViewAsType(source, R.id.stv_send_tips, "field 'mStvSendTips'", ShortVideoTipsView.class);
    // Typed only as ViewGroup, so any container with this id is accepted.
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecordView = null;
    target.mFocusIndicator = null;
    target.mRecordViewLayout = null;
    target.mIvBeauty = null;
    target.mIvScene = null;
    target.mTvBeautyTip = null;
    target.mSbBeauty = null;
    target.mTvBeautyNum = null;
    target.mRlBeautyStatus = null;
    target.mTvDelete = null;
    target.mIvRecording = null;
    target.mTvRecording = null;
    target.mProgressWheel = null;
    target.mTvSend = null;
    target.mStvLessTips = null;
    target.mStvSendTips = null;
    target.recordLayout = null;

    // Dropping the reference means the binder no longer holds the activity.
    this.target = null;
  }
}
