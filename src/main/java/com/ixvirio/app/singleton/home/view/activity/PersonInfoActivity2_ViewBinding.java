/*
 * Binds the profile activity's views for ButterKnife and clears them again. The constructor looks
 * up each view by id in source, checks its type and stores it in the matching field of target, and
 * unbind sets those fields back to null. The binding holds target until unbind, which may run only
 * once.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.PagerIndicatorView;
import com.ixvirio.app.ui.component.view.widget.QMUIFloatLayout;
import com.ixvirio.app.ui.component.view.widget.QMUIRoundButton;

public class PersonInfoActivity2_ViewBinding<T extends PersonInfoActivity2> implements Unbinder {
    /**
     * Activity whose fields receive the views. It is kept until unbind and null afterwards.
     */
    protected T target;

    @UiThread
    public PersonInfoActivity2_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name goes into that error. Every id below must therefore exist in the
        // layout with the declared type.
        target.mImagePager = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mImagePager'", ViewPager.class);
        target.mTvBlockedAccount = Utils.findRequiredViewAsType(source, R.id.tv_blocked_account, "field 'mTvBlockedAccount'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mRbtnGenderLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_gender_label, "field 'mRbtnGenderLabel'", QMUIRoundButton.class);
        target.mRbtnConstellationLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_constellation_label, "field 'mRbtnConstellationLabel'", QMUIRoundButton.class);
        target.mRbtnWealthLevelLabel = Utils.findRequiredViewAsType(source, R.id.rbtn_wealth_level_label, "field 'mRbtnWealthLevelLabel'", QMUIRoundButton.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvWucaiId = Utils.findRequiredViewAsType(source, R.id.tv_wucai_id, "field 'mTvWucaiId'", TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvHaunt = Utils.findRequiredViewAsType(source, R.id.tv_haunt, "field 'mTvHaunt'", TextView.class);
        target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
        target.mFlMyTagsContent = Utils.findRequiredViewAsType(source, R.id.float_layout_user_tags, "field 'mFlMyTagsContent'", QMUIFloatLayout.class);
        target.mPivPager = Utils.findRequiredViewAsType(source, R.id.piv_pager, "field 'mPivPager'", PagerIndicatorView.class);
        target.mFlWucaiId = Utils.findRequiredViewAsType(source, R.id.fl_wucai_id, "field 'mFlWucaiId'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because this.target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the activity's view fields are null, so any later rendering code that
        // touches them fails.
        target.mImagePager = null;
        target.mTvBlockedAccount = null;
        target.mTvNickname = null;
        target.mRbtnGenderLabel = null;
        target.mRbtnConstellationLabel = null;
        target.mRbtnWealthLevelLabel = null;
        target.mTvDistance = null;
        target.mTvWucaiId = null;
        target.mTvConstellation = null;
        target.mTvAddress = null;
        target.mTvHaunt = null;
        target.mTvSign = null;
        target.mFlMyTagsContent = null;
        target.mPivPager = null;
        target.mFlWucaiId = null;

        this.target = null;
    }
}
