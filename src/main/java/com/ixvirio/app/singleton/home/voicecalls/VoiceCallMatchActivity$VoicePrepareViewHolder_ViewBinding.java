/*
 * Connects the eight view fields of VoiceCallMatchActivity.VoicePrepareViewHolder to views found
 * by ID inside a given source view, and clears them again on unbind. The constructor assigns every
 * field at once. Unbind nulls the same fields and drops the holder, so it can succeed only once
 * per binding.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;

public class VoiceCallMatchActivity$VoicePrepareViewHolder_ViewBinding<T extends VoiceCallMatchActivity.VoicePrepareViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind sets it to null, and that is how a second unbind
     * is detected.
     */
    protected T target;

    @UiThread
    public VoiceCallMatchActivity$VoicePrepareViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the ID is absent from source or the
        // view has a different type. A layout lacking any of these views therefore fails
        // construction instead of leaving a null field behind.
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mRbtnGenderLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_gender_label, "field 'mRbtnGenderLabel'", QMUIRoundButton.class);
        target.mRbtnConstellationLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_constellation_label, "field 'mRbtnConstellationLabel'", QMUIRoundButton.class);
        target.mRbtnWealthLevelLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_wealth_level_label, "field 'mRbtnWealthLevelLabel'", QMUIRoundButton.class);
        target.mRbtnStarValueLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_star_value_label, "field 'mRbtnStarValueLabel'", QMUIRoundButton.class);
        target.mRbtnSpecialLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_special_label, "field 'mRbtnSpecialLabel'", QMUIRoundButton.class);
        target.mFloatLayoutUserTags = Utils.findRequiredViewAsType(source, R.id.float_layout_user_tags, "field 'mFloatLayoutUserTags'", QMUIFloatLayout.class);
        target.mSdvProgressView = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mSdvProgressView'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvNickname = null;
        target.mRbtnGenderLabel = null;
        target.mRbtnConstellationLabel = null;
        target.mRbtnWealthLevelLabel = null;
        target.mRbtnStarValueLabel = null;
        target.mRbtnSpecialLabel = null;
        target.mFloatLayoutUserTags = null;
        target.mSdvProgressView = null;

        this.target = null;
    }
}
