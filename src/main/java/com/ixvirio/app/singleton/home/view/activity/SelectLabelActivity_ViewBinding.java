/*
 * Looks up the required RecyclerView rlv_label in the source view and stores it in
 * SelectLabelActivity's mRlvLabel, failing at bind time if it is absent or of another type. unbind
 * clears that field and the target, and a second unbind throws IllegalStateException.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class SelectLabelActivity_ViewBinding<T extends SelectLabelActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectLabelActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRlvLabel = Utils.findRequiredViewAsType(source, R.id.rlv_label, "field 'mRlvLabel'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlvLabel = null;

        this.target = null;
    }
}
