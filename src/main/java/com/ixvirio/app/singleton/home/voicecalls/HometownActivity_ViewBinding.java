/*
 * Binds a HometownActivity's recycler view from its view tree at construction and clears it in
 * unbind, which may be called only once before it throws.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class HometownActivity_ViewBinding<T extends HometownActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HometownActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the field name in the message when the view is
        // missing or of the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
