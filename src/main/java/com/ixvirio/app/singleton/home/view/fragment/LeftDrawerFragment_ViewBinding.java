/*
 * Wires the left drawer layout to a LeftDrawerFragment. The constructor looks up three display
 * views and six menu items, stores them in the fragment's fields, and routes clicks on those items
 * and on the header container to the fragment's single onViewClicked handler. The binding keeps
 * its own reference to every clickable view so unbind can detach their listeners. unbind then
 * clears the fragment's fields and the target, and may run only once per binding.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.DrawerMenuItemView;

/**
 * Generic over the fragment type so any LeftDrawerFragment subclass can be the target; only fields
 * declared on LeftDrawerFragment are written.
 */
public class LeftDrawerFragment_ViewBinding<T extends LeftDrawerFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * One view is kept for each click listener the binding installs, so unbind can remove every
     * listener; the header container has no matching fragment field and is reachable only here.
     */
    private View incomeItemView;
    private View accountItemView;
    private View gradeItemView;
    private View invitationCenterItemView;
    private View settingItemView;
    private View userAnalyzeItemView;
    private View headerContainerView;

    @UiThread
    public LeftDrawerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'mIvBlurBg'", SimpleDraweeView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        // Each menu item is found once as a plain View, cast for the fragment field and kept as a
        // View for unbind, so the same instance gets the listener and later has it removed.
        View view = Utils.findRequiredView(source, R.id.item_income, "field 'mItemIncome' and method 'onViewClicked'");
        target.mItemIncome = Utils.castView(view, R.id.item_income, "field 'mItemIncome'", DrawerMenuItemView.class);
        this.incomeItemView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled. All seven clickable views share onViewClicked, and the clicked view is
        // passed through, so its id is what tells the items apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_account, "field 'mItemAccount' and method 'onViewClicked'");
        target.mItemAccount = Utils.castView(view, R.id.item_account, "field 'mItemAccount'", DrawerMenuItemView.class);
        this.accountItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_grade, "field 'mItemGrade' and method 'onViewClicked'");
        target.mItemGrade = Utils.castView(view, R.id.item_grade, "field 'mItemGrade'", DrawerMenuItemView.class);
        this.gradeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_invitation_center, "field 'mItemInvitationCenter' and method 'onViewClicked'");
        target.mItemInvitationCenter = Utils.castView(view, R.id.item_invitation_center, "field 'mItemInvitationCenter'", DrawerMenuItemView.class);
        this.invitationCenterItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_setting, "field 'mItemSetting' and method 'onViewClicked'");
        target.mItemSetting = Utils.castView(view, R.id.item_setting, "field 'mItemSetting'", DrawerMenuItemView.class);
        this.settingItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_user_analyze, "field 'mItemUserAnalyze' and method 'onViewClicked'");
        target.mItemUserAnalyze = Utils.castView(view, R.id.item_user_analyze, "field 'mItemUserAnalyze'", DrawerMenuItemView.class);
        this.userAnalyzeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The header container is bound only for its click, with no fragment field, so it is
        // looked up with findRequiredView and never cast.
        view = Utils.findRequiredView(source, R.id.left_drawer_header_container, "method 'onViewClicked'");
        this.headerContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fragment's fields drops its references to the drawer views.
        t.mIvBlurBg = null;
        t.mIvAvatar = null;
        t.mTvNickname = null;
        t.mItemIncome = null;
        t.mItemAccount = null;
        t.mItemGrade = null;
        t.mItemInvitationCenter = null;
        t.mItemSetting = null;
        t.mItemUserAnalyze = null;
        // Each listener is removed before its view reference is dropped, since the anonymous
        // listeners hold the target and would otherwise keep it reachable from the views.
        this.incomeItemView.setOnClickListener(null);
        this.incomeItemView = null;
        this.accountItemView.setOnClickListener(null);
        this.accountItemView = null;
        this.gradeItemView.setOnClickListener(null);
        this.gradeItemView = null;
        this.invitationCenterItemView.setOnClickListener(null);
        this.invitationCenterItemView = null;
        this.settingItemView.setOnClickListener(null);
        this.settingItemView = null;
        this.userAnalyzeItemView.setOnClickListener(null);
        this.userAnalyzeItemView = null;
        this.headerContainerView.setOnClickListener(null);
        this.headerContainerView = null;
        // Nulling the target last marks the binding as spent for the check at the top.
        this.target = null;
    }
}
