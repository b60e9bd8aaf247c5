/*
 * Connects SearchUserActivity's layout views to its fields and sends four of them through
 * onViewClicked. The constructor looks up each required view by id and stores it in the activity.
 * For the cancel button, both invite buttons and the prompt row, it also keeps the view and
 * installs a debouncing click listener. unbind reverses this: it nulls the activity's fields,
 * detaches those listeners and drops the target, and it may be called only once.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;

public class SearchUserActivity_ViewBinding<T extends SearchUserActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null to mark the binding as
     * cleared.
     */
    protected T target;

    /**
     * Clickable views are kept so that unbind can detach their listeners after the target's fields
     * have been nulled.
     */
    private View viewBtnCancel;
    private View viewBtnInviteWechatFriend;
    private View viewBtnInviteQqFriend;
    private View viewLlSearchPromptLayout;

    @UiThread
    public SearchUserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if the id is missing from the layout or the view has an
        // unexpected type. A layout edit that drops or retypes one of these views therefore fails
        // at bind time.
        target.mEtSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'mEtSearchView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
        viewBtnCancel = view;
        // DebouncingOnClickListener drops rapid repeat taps before forwarding the clicked view to
        // onViewClicked, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_wechat_friend, "field 'mBtnInviteWechatFriend' and method 'onViewClicked'");
        target.mBtnInviteWechatFriend = Utils.castView(view, R.id.btn_invite_wechat_friend, "field 'mBtnInviteWechatFriend'", LinearLayout.class);
        viewBtnInviteWechatFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_qq_friend, "field 'mBtnInviteQqFriend' and method 'onViewClicked'");
        target.mBtnInviteQqFriend = Utils.castView(view, R.id.btn_invite_qq_friend, "field 'mBtnInviteQqFriend'", LinearLayout.class);
        viewBtnInviteQqFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_search_prompt_layout, "field 'mLlSearchPromptLayout' and method 'onViewClicked'");
        target.mLlSearchPromptLayout = Utils.castView(view, R.id.ll_search_prompt_layout, "field 'mLlSearchPromptLayout'", LinearLayout.class);
        viewLlSearchPromptLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLLInviteLayout = Utils.findRequiredViewAsType(source, R.id.ll_invite_layout, "field 'mLLInviteLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearchView = null;
        target.mBtnCancel = null;
        target.mBtnInviteWechatFriend = null;
        target.mBtnInviteQqFriend = null;
        target.mTvSearchContent = null;
        target.mLlSearchPromptLayout = null;
        target.mLLInviteLayout = null;

        // Listeners are removed so these views no longer hold the anonymous listeners that
        // reference the activity.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnInviteWechatFriend.setOnClickListener(null);
        viewBtnInviteWechatFriend = null;
        viewBtnInviteQqFriend.setOnClickListener(null);
        viewBtnInviteQqFriend = null;
        viewLlSearchPromptLayout.setOnClickListener(null);
        viewLlSearchPromptLayout = null;

        this.target = null;
    }
}
