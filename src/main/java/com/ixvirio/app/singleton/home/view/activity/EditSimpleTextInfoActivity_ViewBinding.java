/*
 * Binds an EditSimpleTextInfoActivity's content edit field and length label from a source view,
 * and passes every text change in that field to the target's onTextChanged. The constructor looks
 * both views up and fails if either is missing, then attaches one TextWatcher. The edit view and
 * the watcher are kept so unbind can detach that same watcher. unbind then clears the target's
 * fields, and calling it a second time throws.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class EditSimpleTextInfoActivity_ViewBinding<T extends EditSimpleTextInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the watcher from the same view it was added to.
     */
    private View etContentView;

    private TextWatcher etContentTextWatcher;

    @UiThread
    public EditSimpleTextInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEtContent = Utils.castView(view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onTextChanged'"), R.id.et_content, "field 'mEtContent'", AppCompatEditText.class);
        etContentView = view;
        etContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etContentTextWatcher);
        target.mTvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'mTvContentLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so any later call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEtContent = null;
        target.mTvContentLength = null;
        ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
        etContentTextWatcher = null;
        etContentView = null;

        this.target = null;
    }
}
