/*
 * Fills the left drawer with the account's avatar, blurred background, nickname, balance and
 * grades. It routes each menu click to a page by its page name. It reads the account on every
 * resume and again on each AccountManager callback; wallet callbacks rewrite only the balance
 * label. The observer is registered in onViewCreated and removed in onDestroyView, so updates are
 * received only while the view exists.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.common.view.fragment.AutoInjectBaseFragment;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.WalletInfo;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.DrawerMenuItemView;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.router.Router;

public class LeftDrawerFragment extends AutoInjectBaseFragment implements AccountManager.AccountObserver {
    public static final String TAG = LeftDrawerFragment.class.getSimpleName();
    @BindView(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.item_income)
    DrawerMenuItemView mItemIncome;
    @BindView(R.id.item_account)
    DrawerMenuItemView mItemAccount;
    @BindView(R.id.item_grade)
    DrawerMenuItemView mItemGrade;
    @BindView(R.id.item_invitation_center)
    DrawerMenuItemView mItemInvitationCenter;
    @BindView(R.id.item_setting)
    DrawerMenuItemView mItemSetting;
    @BindView(R.id.item_user_analyze)
    DrawerMenuItemView mItemUserAnalyze;
    Unbinder unbinder;
    @BindView(R.id.iv_blur_bg)
    SimpleDraweeView mIvBlurBg;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view =
                inflater.inflate(R.layout.fragment_left_drawer, container,
                        false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int isOperator = AccountManager.getAccount().getIsOperator();
        // The user analyze item is shown only when getIsOperator returns exactly 1. The value is
        // read once per view and not updated on later account changes.
        mItemUserAnalyze.setVisibility(isOperator == 1 ? View.VISIBLE : View.GONE);
        AccountManager.addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume also covers changes made while the drawer's view existed but
        // no observer call reached it.
        bindAccount(AccountManager.getAccount());
    }

    private void bindAccount(Account account) {
        PersonInfoEntity personInfoEntity = account.getPersonInfoEntity();
        // Returns early when the account has no person info or after unbind has cleared the views,
        // leaving the previous labels in place.
        if (personInfoEntity == null || mTvNickname == null) {
            return;
        }
        mTvNickname.setText(personInfoEntity.getNickname());
        Uri uri = AccountStatusUtils.getAvatarUri(getContext(), account);
        // The tag holds the last avatar Uri, so the avatar and its blurred background reload only
        // when the Uri changes.
        if (uri != null && !uri.equals(mIvAvatar.getTag())) {
            mIvAvatar.setTag(uri);
            ImageLoader.with(this)
                    .load(uri)
                    .placeholder(0)
                    .resize(DensityUtils.dp2px(getContext(), 70))
                    .asCircle(true)
                    .borderColor(Color.parseColor("#4DFFFFFF"))
                    .borderWidth(DensityUtils.dp2px(getContext(), 1))
                    .into(mIvAvatar);
            AccountStatusUtils.loadBlurImage(mIvBlurBg, uri);
        }
        mItemAccount.setRightDescLabel(
                getString(R.string.wucai_left_drawer_account, account.getWalletInfo().getBalance()));

        mItemGrade.setRightDescLabel(
                getString(R.string.wucai_left_drawer_grade, personInfoEntity.getWealthGrade(),
                        personInfoEntity.getRedsGrade()));
    }

    @OnClick({R.id.left_drawer_header_container, R.id.item_income, R.id.item_account,
            R.id.item_grade, R.id.item_invitation_center, R.id.item_setting, R.id.item_user_analyze})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_drawer_header_container: {
                // Opens the profile of the current account and passes 1 and TAG so the profile
                // screen knows it was opened from this drawer.
                Router.CityPickerRouter.createProfileStation()
                        .setPersonInfo(AccountManager.getAccount().getPersonInfoEntity())
                        .setFrom(1)
                        .setFromTag(TAG)
                        .start(getActivity());
                break;
            }
            case R.id.item_income: {
                Router.ProfileRouter.createPageStation().setPageName("Profit").start(this);
                break;
            }
            case R.id.item_account: {
                // The account entry is tracked before navigating; the other entries are not
                // tracked.
                GrowingIOTracker.getInstance().trackValue("pay_personal_entry", 1);
                Router.ProfileRouter.createPageStation().setPageName("Account").start(this);
                break;
            }
            case R.id.item_grade: {
                Router.ProfileRouter.createPageStation().setPageName("Level").start(this);
                break;
            }
            case R.id.item_invitation_center: {
                Router.ProfileRouter.createPageStation().setPageName("InvitationCenter").start(this);
                break;
            }
            case R.id.item_setting: {
                Router.SettingsRouter.createSettingStation().start(this);
                break;
            }
            case R.id.item_user_analyze:
                Router.ProfileRouter.createPageStation().setPageName("Admin").start(this);
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public void onAccountChanged(Account account) {
        bindAccount(account);
    }

    @Override
    public void onWalletChanged(WalletInfo walletInfo) {
        // Updates only the balance label; avatar, nickname and grades wait for the next account
        // change or resume.
        mItemAccount.setRightDescLabel(
                getString(R.string.wucai_left_drawer_account, walletInfo.getBalance()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the addObserver in onViewCreated so callbacks stop before unbind nulls the
        // views.
        AccountManager.removeObserver(this);
        unbinder.unbind();
    }
}
