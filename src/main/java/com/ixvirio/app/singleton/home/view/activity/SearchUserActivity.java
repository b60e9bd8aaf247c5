/*
 * Lets the user type a search term and hand it to the injected presenter, and offers
 * invite-sharing sheets while the box is empty. onTextChanged switches between the invite layout
 * and a prompt row that echoes the typed text. Both the keyboard's search or Enter key and a tap
 * on the prompt row run performSearch, which skips blank input. The presenter reports back through
 * showSearchResult, which opens the card profile screen. Both share sheets use one ShareHelper
 * that is built on first use, and its ShareResultListener toasts each share outcome.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.share.ShareChannel;
import com.ixvirio.app.share.ShareHelper;
import com.ixvirio.app.share.ShareInfo;
import com.ixvirio.app.share.ShareListener;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.DaggerSearchUserComponent;
import com.ixvirio.app.singleton.home.internal.di.components.SearchUserComponent;
import com.ixvirio.app.singleton.home.internal.di.modules.SearchUserModule;
import com.ixvirio.app.singleton.home.presenter.SearchUserPresenter;
import com.ixvirio.app.singleton.home.view.SearchUserView;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.router.Router;

import javax.inject.Inject;

public class SearchUserActivity extends SingleBaseActivity implements TextWatcher, SearchUserView {
    @BindView(R.id.et_search_view)
    EditText   mEtSearchView;
    @BindView(R.id.btn_cancel)
    TextView   mBtnCancel;
    @BindView(R.id.btn_invite_wechat_friend)
    LinearLayout mBtnInviteWechatFriend;
    @BindView(R.id.btn_invite_qq_friend)
    LinearLayout mBtnInviteQqFriend;
    @BindView(R.id.tv_search_content)
    TextView   mTvSearchContent;
    @BindView(R.id.ll_search_prompt_layout)
    LinearLayout mLlSearchPromptLayout;
    @BindView(R.id.ll_invite_layout)
    LinearLayout mLLInviteLayout;

    @Inject
    SearchUserPresenter presenter;

    /**
     * Built by getShareHelper on the first share action and reused for every later share from
     * either sheet; null until then.
     */
    ShareHelper shareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the listener setup below, because mEtSearchView stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);

        mEtSearchView.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH comes from the keyboard's search key and IME_NULL from a plain
                // Enter key, and both submit. Returning true consumes the event, while any other
                // action falls through to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // Of the three watcher callbacks, only onTextChanged does any work.
        mEtSearchView.addTextChangedListener(this);

        // presenter must already be injected at this point or this call throws, so initInjector
        // has to have run earlier in the creation sequence.
        presenter.setView(this);
    }

    @Override
    protected void initInjector() {
        // The search component takes both the singleton and activity components plus a new
        // SearchUserModule. It is stored in the inherited component field and then injects
        // presenter into this activity.
        SearchUserComponent searchUserComponent = DaggerSearchUserComponent
                .builder()
                .singletonComponent(getSingletonComponent())
                .activityComponent(getActivityComponent())
                .searchUserModule(new SearchUserModule())
                .build();
        component = searchUserComponent;
        searchUserComponent.inject(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_invite_wechat_friend, R.id.btn_invite_qq_friend, R.id.ll_search_prompt_layout})
    public void onViewClicked(View view) {
        // Each case must match an id in the @OnClick list above; a listed id with no case here is
        // clicked with no effect.
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_invite_wechat_friend:
                showWechatShareDialog();
                break;
            case R.id.btn_invite_qq_friend:
                showQqShareDialog();
                break;
            case R.id.ll_search_prompt_layout:
                performSearch();
                break;
        }
    }

    private void performSearch() {
        // Trimming turns whitespace-only input such as "   " into an empty string, so it never
        // reaches the presenter; submitted text also loses leading and trailing spaces.
        String content = mEtSearchView.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            return;
        }
        presenter.search(content);
    }

    @Override
    public void showSearchResult(CardProfile cardProfile) {
        // Called by the presenter with the found profile. Opens the card profile screen for it,
        // passing type 1 and this class's name as the origin.
        Router.Singleton.createCardProfileStation().setCardProfile(cardProfile).setType(1).setFrom(SearchUserActivity.class.getName()).start(this);
    }

    /**
     * 微信好友分享
     */
    private void showWechatShareDialog() {
        // Builds a two-option sheet. Each option shares through the ShareHelper from
        // getShareHelper and then dismisses the sheet itself.
        ActionDialog dialog = new ActionDialog(this);
        dialog.addAction(R.string.share_text_wechat, 0, new ActionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(ActionDialog actionDialog) {
                getShareHelper().shareWechatFriend();
                actionDialog.dismiss();
            }
        });

        dialog.addAction(R.string.label_wechat_moment, 0, new ActionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(ActionDialog actionDialog) {
                getShareHelper().shareWechatMoment();
                actionDialog.dismiss();
            }
        });
        // The sheet goes to VdsAgent.showDialog when it is a Dialog, and to its own show
        // otherwise.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Same structure as the other share sheet, with shareQq and shareQzone as the two options.
     */
    private void showQqShareDialog() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.addAction(R.string.share_text_qq, 0, new ActionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(ActionDialog actionDialog) {
                getShareHelper().shareQq();
                actionDialog.dismiss();
            }
        });

        dialog.addAction(R.string.share_text_qzone, 0, new ActionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(ActionDialog actionDialog) {
                getShareHelper().shareQzone();
                actionDialog.dismiss();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 分享
     */
    private ShareHelper getShareHelper() {
        // Share content is read from the account only once, on the first call. A later change to
        // the avatar or username does not reach the cached helper while this activity lives.
        if (shareHelper == null) {
            String iconUrl = AccountManager.getAccount().getPersonInfoEntity().getAvatar();

            final String url = "https://app.example/m";

            ShareInfo shareInfoUser = new ShareInfo();
            shareInfoUser.setTitle(getString(R.string.single_invite_shate_title));
            // The invite text formats the current username into share_format_invite_friend.
            shareInfoUser.setContent(getString(R.string.share_format_invite_friend, AccountManager.getAccount().getUsername()));
            shareInfoUser.setUrl(url);
            shareInfoUser.setType(4);
            shareInfoUser.setImageUrl(iconUrl);
            shareInfoUser.setThumbUrl(iconUrl);
            shareInfoUser.setType(4);
            shareInfoUser.setChannel(ShareChannel.DEFAULT);
            // ShareResultListener receives the outcome of every share made through this helper.
            shareHelper = new ShareHelper(this, shareInfoUser, new ShareResultListener());
        }
        return shareHelper;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empty text shows the invite layout on a grey window, and any text shows the prompt row
     * echoing it on white. For example, typing "ab" shows the prompt with "ab", and deleting both
     * characters brings back the invite layout.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TextUtils.isEmpty(s)) {
            mLlSearchPromptLayout.setVisibility(View.GONE);
            mLLInviteLayout.setVisibility(View.VISIBLE);
            getWindow().setBackgroundDrawableResource(R.color.color_bg_grey);
        } else {
            mLlSearchPromptLayout.setVisibility(View.VISIBLE);
            mLLInviteLayout.setVisibility(View.GONE);
            mTvSearchContent.setText(s);
            getWindow().setBackgroundDrawableResource(R.color.white);
        }
    }

    /**
     * Shows a toast on success, failure or cancel, but only when the channel string is non-empty.
     * Start events are ignored.
     */
    private class ShareResultListener implements ShareListener {
        @Override
        public void onShareStart(String shareChannel) {

        }

        @Override
        public void onShareSuccess(String shareChannel) {
            if (!TextUtils.isEmpty(shareChannel)) {
                Toast toast = Toast.makeText(SearchUserActivity.this, R.string.share_success, Toast.LENGTH_SHORT);
                // makeText returns a Toast, so this branch hands the toast to VdsAgent.showToast
                // instead of calling show.
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }

        @Override
        public void onShareFailed(String shareChannel) {
            if (!TextUtils.isEmpty(shareChannel)) {
                Toast toast = Toast.makeText(SearchUserActivity.this, R.string.share_failed, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }

        @Override
        public void onShareCancel(String shareChannel) {
            if (!TextUtils.isEmpty(shareChannel)) {
                Toast toast = Toast.makeText(SearchUserActivity.this, R.string.share_cancel, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

}
