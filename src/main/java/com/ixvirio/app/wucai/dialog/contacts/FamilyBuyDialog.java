/*
 * Shows a bottom popup that sells a family card, filled from the FamilyCreateCheckEntity passed to
 * the constructor: the first product's price, a subtitle, an optional invite-friend row and an
 * optional voucher entry. onCreate runs initView, initData and bindListen in that order, so views
 * and the voucher input dialog exist before data is written into them and before clicks are wired.
 * Buying closes the popup, asks the account repository whether the user is forbidden, and only
 * then opens PayDialog with payModel. A voucher code goes through exchangeCreateCard behind a
 * loading popup. On success this popup closes, and once the user confirms, a pay-success event is
 * posted with the same payModel.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.dialog.PayDialog;
import com.ixvirio.app.wucai.event.PayResultEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyCreateCheckEntity;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FamilyBuyDialog extends BottomPopupView {
    private View vTop;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvVoucher;
    private View vLine;
    private LinearLayout llAction;
    private RelativeLayout rlInviteAction;
    private ShapedImageView ivAvatar;
    private ShapedImageView ivBg;
    private TextView tvInviteFriend;
    private TextView tvProgress;
    private ImageView ivInviteSetting;
    private ImageView ivInviteShare;
    private FrameLayout flProduct;
    private TextView tvProduct;
    private FrameLayout flCancel;

    /**
     * May be null; initData then returns early, leaving the layout's own texts and visibility and
     * payModel null, so the product tap does nothing.
     */
    private FamilyCreateCheckEntity checkEntity;
    /**
     * Built from the first product only, and stays null when the product list is null or empty.
     * The purchase click and the voucher-success event both read it.
     */
    private PayModel payModel;
    /**
     * Created once in initView and reused for every voucher tap, so its window setup runs only
     * once.
     */
    private FamilyVoucherInputDialog inputDialog;
    /**
     * Holds the most recent loading popup so hideVoucherCheckLoading can dismiss it after the
     * request returns.
     */
    private BasePopupView voucherCheckLoadingPopupView;

    /**
     * Created in initData, after initView has already built the voucher dialog; exchangeCreateCard
     * uses it only when the user submits a code, which happens after onCreate has finished.
     */
    private FamilyRepository familyRepository;

    public FamilyBuyDialog(@NonNull Context context, FamilyCreateCheckEntity checkEntity) {
        super(context);
        this.checkEntity = checkEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_buy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initData writes into views found by initView, and bindListen attaches to them, so
        // swapping these calls would hit null views.
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        tvVoucher = findViewById(R.id.tv_voucher);
        vLine = findViewById(R.id.v_line);
        llAction = findViewById(R.id.ll_action);
        rlInviteAction = findViewById(R.id.rl_invite_action);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivBg = findViewById(R.id.iv_bg);
        tvInviteFriend = findViewById(R.id.tv_invite_friend);
        tvProgress = findViewById(R.id.tv_progress);
        ivInviteSetting = findViewById(R.id.iv_invite_setting);
        ivInviteShare = findViewById(R.id.iv_invite_share);
        flProduct = findViewById(R.id.fl_product);
        tvProduct = findViewById(R.id.tv_product);
        flCancel = findViewById(R.id.fl_cancel);

        initVoucherInputDialog();
        setListenerFotEditText();

        // With an avatar URL, the background gets a blurred copy and the avatar gets the plain
        // image, falling back to the default drawable on error. Without one, both show the default
        // drawable, the background still blurred.
        if (!TextUtils.isEmpty(AccountManager.getAccount().getMeta().getAvatar())) {
            GlideApp.with(getContext())
                    .load(AccountManager.getAccount().getMeta().getAvatar())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .into(ivBg);

            // This load is tied to the popup view rather than the context, so Glide follows the
            // view's lifecycle for it.
            GlideApp.with(this)
                    .load(AccountManager.getAccount().getMeta().getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        } else {
            GlideApp.with(getContext())
                    .load(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .into(ivBg);
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
    }

    private void initData() {
        // Built before the null check, so a voucher code can still be exchanged when checkEntity
        // is null.
        familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));

        if (checkEntity == null) {
            return;
        }

        // Only index 0 is read: with products [A, B], payModel comes from A and B is ignored. The
        // last constructor argument is a fixed tag string.
        if (checkEntity.getProducts() != null && checkEntity.getProducts().size() > 0) {
            FamilyCreateCheckEntity.Products products = checkEntity.getProducts().get(0);
            payModel = new PayModel(
                    products.getModule(),
                    products.getProduct(),
                    products.getPrice(),
                    products.getChannel(),
                    "pay_logic_for_family");

            // The button label is the fixed prefix followed by whatever getPrice returns, appended
            // unformatted.
            tvProduct.setText("购买家族卡 ¥" + payModel.getPrice());
        }

        tvDesc.setText(checkEntity.getSub_title());

        // The invite row shows only when invite info exists with a non-empty URL; the row's click
        // handler checks the same condition again before sharing.
        if (checkEntity.getInvite_info() != null &&
                !TextUtils.isEmpty(checkEntity.getInvite_info().getInvite_url())) {
            rlInviteAction.setVisibility(View.VISIBLE);
            tvInviteFriend.setText(checkEntity.getInvite_info().getShow_title());
            tvProgress.setText(checkEntity.getInvite_info().getProgress());
        } else {
            rlInviteAction.setVisibility(View.GONE);
        }

        // The voucher entry is shown or hidden purely from the boolean voucher flag.
        tvVoucher.setVisibility(checkEntity.getVoucher() ? View.VISIBLE : View.GONE);

        // 获取状态
        ContactsHelper.getInviteStatusForServer(familyRepository);
    }

    private void bindListen() {
        flCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvVoucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the input dialog is already showing, it is dismissed first and then shown
                // again, so a tap always ends with the same single instance on screen.
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }

                if (inputDialog != null) {
                    inputDialog.show();
                }
            }
        });

        rlInviteAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkEntity != null && checkEntity.getInvite_info() != null &&
                        !TextUtils.isEmpty(checkEntity.getInvite_info().getInvite_url())) {
                    // Shares the invite title and URL as plain text on two lines through the
                    // system share sheet.
                    SystemShareUtils.ShareText(checkEntity.getInvite_info().getTitle() + "\n" + checkEntity.getInvite_info().getInvite_url());
                }
            }
        });

        ivInviteSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings popup opens on top of this one without a shadow background.
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .asCustom(new InviteSettingDialog(getContext()))
                        .show();
            }
        });

        flProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no product there is nothing to pay for, so the tap is ignored and this
                // popup stays open.
                if (payModel == null) {
                    return;
                }

                // This popup closes before the network check. PayDialog is created later, in the
                // callback, still using this view's context.
                dismiss();

                // 用户信息检测，用户已封禁不允许购买
                new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource())
                        .checkUserForbidStatus(new DefaultSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                // PayDialog opens only after the forbid-status check succeeds.
                                // payModel is set here; the click returns early without products.
                                new XPopup.Builder(getContext())
                                        .hasStatusBarShadow(false)
                                        .asCustom(new PayDialog(getContext(), payModel))
                                        .show();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // When ProfileHelper.checkUserIsForbid returns true it has taken
                                // the error, so nothing more is shown. Any other error goes to the
                                // common request-error helper.
                                if (ProfileHelper.checkUserIsForbid(t))
                                    return;

                                WCHelper.commonRequestErr(getContext(), true, 0, t);
                            }
                        });
            }
        });
    }

    private void initVoucherInputDialog() {
        // Guard keeps one input dialog even if this method is called again.
        if (inputDialog != null) {
            return;
        }

        // Each code the user submits in the input dialog arrives through check and starts a server
        // exchange.
        inputDialog = new FamilyVoucherInputDialog(getContext(), R.style.BottomSheetDialogStyleInput, new FamilyVoucherInputDialog.VoucherInputListener() {
            @Override
            public void check(String code) {
                exchangeCreateCard(code);
            }
        });

        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        Window bottomDialogWindow = inputDialog.getWindow();
        // No dim, bottom gravity, no decor padding and full width make the window a flush bottom
        // sheet. ADJUST_NOTHING stops the window resizing for the keyboard, so its position
        // follows the keyboard listener below instead.
        bottomDialogWindow.setDimAmount(0f);
        bottomDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        bottomDialogWindow.setGravity(Gravity.BOTTOM);
        bottomDialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = bottomDialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        bottomDialogWindow.setAttributes(lp);
    }

    private void setListenerFotEditText() {
        // Needs the popup's context to be an Activity. Every keyboard height change is passed to
        // the input dialog, with any height above zero counted as the keyboard being open.
        KeyboardUtils.registerSoftInputChangedListener((Activity) getContext(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                LogUtil.d("setListenerFotEditText 键盘高度={}", height);

                if (inputDialog != null) {
                    inputDialog.onKeyboardChangeDialogOuter(height > 0, height);
                }
            }
        });
    }

    /**
     * 激活码校验
     */
    private void exchangeCreateCard(String card) {
        // The loading popup is shown before the request and hidden first in both callbacks, before
        // any result dialog or toast appears.
        showVoucherCheckLoading();
        familyRepository.exchangeCreateCard(card, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideVoucherCheckLoading();
                showVoucherCodeSuccessDialog();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideVoucherCheckLoading();
                // The error is parsed before the forbid check, but the parsed result is used only
                // when that check returns false.
                RequestError requestError = HttpErrUtil.parseRequestErr(t);

                if (ProfileHelper.checkUserIsForbid(t))
                    return;

                // Two specific server codes get their own handling: one opens the invalid-voucher
                // confirm dialog, the other shows the server's message as a plain toast. Every
                // other code shows the message as an error toast.
                if (requestError.getCode() == 780212) {
                    showVoucherCodeFaultDialog();
                } else if (requestError.getCode() == 780220) {
                    TipsToastTools.showToast(requestError.getContent());
                } else {
                    TipsToastTools.showErrorToastShort(getContext(), requestError.getContent());
                }
            }
        });
    }

    private void showVoucherCheckLoading() {
        if (voucherCheckLoadingPopupView != null && voucherCheckLoadingPopupView.isShow()) {
            return;
        }

        // Back, outside touch and drag are all disabled, so the popup stays until
        // hideVoucherCheckLoading runs.
        voucherCheckLoadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(getContext(), "验证中..."));
        voucherCheckLoadingPopupView.show();
    }

    private void hideVoucherCheckLoading() {
        // Does nothing if no loading popup has been created yet; otherwise dismisses the most
        // recent one.
        if (voucherCheckLoadingPopupView != null) {
            voucherCheckLoadingPopupView.dismiss();
        }
    }

    private void showVoucherCodeFaultDialog() {
        // Built on the current activity from AppUtils rather than this popup's context. Both
        // buttons only close it, leaving the input dialog in place for another try.
        ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
        dialog.setConfirmText("确定");
        dialog.setEnsureBold(false);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setTitle("验证失败");
        dialog.setMessageBold(true);
        dialog.setMessage("抵用券激活码错误或已失效，请仔细检查");
        dialog.show();
    }

    private void showVoucherCodeSuccessDialog() {
        // The buy popup closes first. The pay-success event is posted only from the confirm
        // button; cancel just closes the dialog.
        dismiss();
        ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
        dialog.setConfirmText("好");
        dialog.setEnsureBold(false);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Reports the voucher success through the same PayResultEvent.paySuccess call used
                // for payments, passing payModel, which is null when no product was offered.
                EventBus.postMain(PayResultEvent.class)
                        .paySuccess(payModel);
            }
        });
        dialog.setTitle("验证成功");
        dialog.setMessageBold(true);
        dialog.setMessage("你现在可以创建家族了");
        dialog.show();
    }
}
