/*
 * Shows a focus marker that grows while focusing, shrinks back, then disappears. A three-value
 * state keeps these steps in order. expand acts only from idle and scales to 1.5 over one second.
 * shrink or collapse acts only while focusing and scales back to 1.0 in 200 ms. The end of that
 * animation posts a task that, 200 ms later, clears the background and returns to idle. reset
 * skips the wait: it cancels any animation and restores idle and scale at once.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvirio.app.R;

public class FocusIndicator extends View {

	private static final int STATE_IDLE = 0;
	private static final int STATE_FOCUSING = 1;
	private static final int STATE_FINISHED = 2;

	private Runnable resetTask = new ResetTask();

	private int state;

	public FocusIndicator(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Attached by shrink and collapse. Its end callback is what leads the state back to idle.
	 */
	private Animator.AnimatorListener scaleListener = new ScaleEndListener();

	public void expand(){
		if (state == STATE_IDLE) {
			setBackgroundResource(R.drawable.icon_short_video_record_focus);
			animate().setDuration(1000).scaleX(1.5f).scaleY(1.5f);
			state = STATE_FOCUSING;
		}
	}

	public void shrink() {
		if (state == STATE_FOCUSING) {
			setBackgroundResource(R.drawable.icon_short_video_record_focus);
			animate().setDuration(200).scaleX(1.0f).scaleY(1.0f).setListener(scaleListener);
			this.state = STATE_FINISHED;
		}
	}

	public void collapse(){
		if (state == STATE_FOCUSING) {
			setBackgroundResource(R.drawable.icon_short_video_record_focus);
			animate().setDuration(200).scaleX(1.0f).scaleY(1.0f).setListener(scaleListener);
			this.state = STATE_FINISHED;
		}
	}

	public void reset(){
		// Cancelling first stops a running scale animation from overriding the scale values set
		// below.
		animate().cancel();
		// Removing the background leaves the view drawing nothing while idle.
		setBackgroundDrawable(null);
		state = STATE_IDLE;
		setScaleX(1.0f);
		setScaleY(1.0f);
	}

	private class ScaleEndListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			postDelayed(resetTask, 200);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	private class ResetTask implements Runnable {
		@Override
		public void run() {
			setBackgroundDrawable(null);
			state = STATE_IDLE;
		}
	}
}
