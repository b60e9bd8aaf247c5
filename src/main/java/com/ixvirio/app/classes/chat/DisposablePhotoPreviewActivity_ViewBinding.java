/*
 * Wires the preview activity to its layout. The constructor looks up the four required views by id
 * into the activity's fields and routes touches on the root view to the activity's onTouch. unbind
 * undoes this by clearing those fields and the listener.
 */
package com.ixvirio.app.classes.chat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;
import com.ixvirio.app.ui.photoview.PhotoView;

public class DisposablePhotoPreviewActivity_ViewBinding<T extends DisposablePhotoPreviewActivity> implements Unbinder {
    protected T target;

    private View touchView;

    @UiThread
    public DisposablePhotoPreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mPvImage = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'mPvImage'", PhotoView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // The root view is kept so that unbind can detach its listener. The listener passes only
        // the event and returns the activity's answer, which decides whether the view gets the
        // rest of the gesture.
        touchView = Utils.findRequiredView(source, R.id.rl_root, "method 'onTouch'");
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(event);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing mTvTime here makes the activity's tickCountdown and dismiss skip their text
        // updates afterwards.
        target.mPvImage = null;
        target.mTvTime = null;
        target.mLlTips = null;
        target.mTvTips = null;

        touchView.setOnTouchListener(null);
        touchView = null;

        this.target = null;
    }
}
