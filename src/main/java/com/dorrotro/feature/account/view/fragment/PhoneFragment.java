/*
 * Runs the phone-number entry screen in one of three modes chosen by the "phone_status" argument:
 * login or register, binding a phone after a third-party sign-in, or changing the bound phone. The
 * continue button and the third-party and password entries only act once the agreement flag
 * isCheck is set; otherwise they record a pending action in operate and show an agreement dialog
 * that replays it on consent. The fragment is the view for PhonePresenter, AccountPresenter and
 * ThirdPlatformLoginPresenter, which call back into methods such as verifyCodePage, showBindThird,
 * register and login. register starts a SecVerify one-tap flow, and when that flow fails or is
 * left, the flow pushes another PhoneFragment in bind mode with the saved bundle.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.BaseMoreFragmentActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.app.dialog.UserPrivacyNewDialog;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.presenter.PhonePresenter;
import com.dorrotro.feature.account.presenter.ThirdPlatformLoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.PhoneView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.feature.account.view.adapter.OneLoginAdapter;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.utils.extras.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号
 */
public class PhoneFragment extends BaseMoreFragment implements PhoneView, ErrorView, ThirdRegistView, LoginView {


    private final String KEY_PHONE = "user_phone";

    private PhonePresenter presenter;
    private AccountPresenter accountPresenter;
    private CleanableEditText editPhone;
    private TextView tvArea;
    private Button btnLogin;
    private View parent;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mDebugInfo;

    private TextView textView;

    /**
     * Bound to the agreement checkbox; confirming the agreement dialog checks it, which updates
     * isCheck through the listener set in createView.
     */
    private CheckBox mCheckBox;

    /**
     * True when the user has agreed. Bind and update modes set it directly without ticking the
     * checkbox, so those screens never show the agreement dialog.
     */
    private boolean isCheck;

    private RelativeLayout mQQLogin;
    private RelativeLayout mWechatLogin;
    private RelativeLayout mWeiboLogin;
    private RelativeLayout mXiaomiLogin;
    private RelativeLayout mPwdLogin;

    private ImageView mQQ;
    private ImageView mWechat;
    private ImageView mWeibo;
    private ImageView mXiaomi;
    private ImageView mPwd;

    private TextView tvProtocolPolicy;
    private TextView mTvTips;

    /**
     * Verification purpose passed through to the presenter and to the next page; it comes from the
     * "verity_type" argument and defaults to login.
     */
    private int phoneVerifyType = AccountConstant.VERIFY_TYPE_LOGIN;

    /**
     * Screen mode from the "phone_status" argument; it selects the title, which sections are
     * visible and which analytics event fires.
     */
    private int phoneStatus = AccountConstant.REGISTER_LOGIN_PHONE_STATUS;

    private ThirdPlatformLoginPresenter mThirdPlatformLoginPresenter;

    /**
     * Data received in register and reused by oneLogin's callbacks when a bind-mode PhoneFragment
     * is pushed. The local variable of the same name in createView shadows it, so createView never
     * sets this field.
     */
    private Bundle bundle;

    private LinearLayout mLeThird;
    private TextView mTvTitle;

    /**
     * Set only in update mode; it makes the continue button check the user's ban status before the
     * presenter is called.
     */
    private boolean isUpdateBindPhone;

    /**
     * Both dialogs are built lazily on first use and reused afterwards.
     */
    private ConfirmDialog confirmDialog;
    private ConfirmDialog bindFailDialog;

    private TipDialog tipDialog;


    private String from;

    /**
     * Action to replay after the agreement dialog is confirmed. 0 means none, and then confirming
     * only ticks the checkbox.
     */
    private int operate = 0;

    private final int OPERATE_PHONE = 1;
    private final int OPERATE_WECHAT = 2;
    private final int OPERATE_PASSWORD = 3;


    /**
     * Inflates the layout, creates the presenters, wires the listeners, then applies the mode from
     * the arguments and the third-party visibility flags. Each presenter receives its own new
     * AccountRepository.
     */
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.account_fragment_phone, null);

        StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());

        presenter = new PhonePresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        accountPresenter = new AccountPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        parent = view.findViewById(R.id.parent);
        parent.setOnClickListener(this);
        tvProtocolPolicy = view.findViewById(R.id.tv_protocol_policy);
        showProtocolPolicy(tvProtocolPolicy);
        TopBarLayout topBar = view.findViewById(R.id.tl_topbar);
        topBar.setBackgroundResource(R.drawable.xea_top_bar_bg_black);

        // The listener keeps isCheck equal to the checkbox state, including when showAgreeDialog
        // ticks it in code.
        mCheckBox = view.findViewById(R.id.checkbox);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });

        mTvTips = view.findViewById(R.id.tv_tips);
        textView = view.findViewById(R.id.textView);
        mLeThird = view.findViewById(R.id.le_third);
        mTvTitle = view.findViewById(R.id.tv_title);
        btnLogin = view.findViewById(R.id.bt_login);
        // The login button, the area label, the debug entry, the back button and the five login
        // entries go through customClickListener; the background view registers the fragment
        // itself.
        btnLogin.setOnClickListener(customClickListener);
        tvArea = view.findViewById(R.id.tv_area);
        tvArea.setOnClickListener(customClickListener);
        mRelativeLayout = view.findViewById(R.id.re);
        mDebugInfo = view.findViewById(R.id.iv_info);
        mDebugInfo.setOnClickListener(customClickListener);

        mQQLogin = view.findViewById(R.id.iv_qq);
        mWechatLogin = view.findViewById(R.id.iv_wechat);
        mWeiboLogin = view.findViewById(R.id.iv_weibo);
        mXiaomiLogin = view.findViewById(R.id.iv_xiaomi);
        mPwdLogin = view.findViewById(R.id.iv_pwd);
        mQQ = view.findViewById(R.id.img_qq_use);
        mWechat = view.findViewById(R.id.img_wechat_use);
        mWeibo = view.findViewById(R.id.img_weibo_use);
        mXiaomi = view.findViewById(R.id.img_xiaomi_use);
        mPwd = view.findViewById(R.id.img_pwd_use);
        mQQLogin.setOnClickListener(customClickListener);
        mWechatLogin.setOnClickListener(customClickListener);
        mWeiboLogin.setOnClickListener(customClickListener);
        mXiaomiLogin.setOnClickListener(customClickListener);
        mPwdLogin.setOnClickListener(customClickListener);

        editPhone = view.findViewById(R.id.edit_phone);
        editPhone.setIsPhoneFormat(true);
        editPhone.setTextColor(Color.parseColor("#D4D4D4"));
        editPhone.addTextChangedListener(phoneTextWatcher);

        // Without arguments the fragment keeps the default login mode and adds no back button,
        // because the top-bar setup further down runs only inside this block.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneVerifyType = bundle.getInt("verity_type", AccountConstant.VERIFY_TYPE_LOGIN);
            //判断是更换绑定手机号、手机号登录界面
            phoneStatus = bundle.getInt("phone_status", AccountConstant.REGISTER_LOGIN_PHONE_STATUS);
            // Bind mode hides the title hint, the third-party row and the agreement row, and
            // treats the agreement as already accepted.
            if (phoneStatus == AccountConstant.BIND_PHONE_STATUS) {
                mTvTitle.setText("绑定手机号码");
                mTvTips.setText("做真自己，交真朋友！");
                textView.setVisibility(View.GONE);
                mLeThird.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.GONE);
                isCheck = true;
                MobclickAgent.onEvent(Utils.getApp(), "A0205_Login_WeChatBindMobile");
            } else if (phoneStatus == AccountConstant.UPDATE_PHONE_STATUS) {
                mTvTitle.setText("更换手机号");
                mTvTips.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                mLeThird.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.GONE);
                isCheck = true;
                isUpdateBindPhone = true;
            } else {
                mTvTitle.setText("手机号码");
                mTvTips.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                mLeThird.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(Utils.getApp(), "A0207_Login_AuthCode");
            }

            // The phone number is prefilled only for registration, and the cursor is placed at its
            // end.
            String phone = bundle.getString("phone");
            if (!StringUtils.isEmpty(phone) && phoneVerifyType == AccountConstant.VERIFY_TYPE_REGISTER) {
                editPhone.setText(phone);
                editPhone.setSelection(editPhone.getText().length());
            }
            // When the fragment was opened from the launcher activity, the top bar's left views
            // are removed, so no back button appears.
            String fromPage = bundle.getString("from");
            if (!StringUtils.isEmpty(fromPage) && "com.dorrotro.feature.launcher.view.activity.LauncherActivity".equals(fromPage)) {
                topBar.removeAllLeftViews();
            } else {
                topBar.setTitleTextColor(Color.BLACK);
                topBar.addLeftImageButton(R.drawable.ic_arrow_left, R.id.ui_topbar_item_left_back)
                        .setOnClickListener(customClickListener);
            }
        }

        // Any build type other than "release" shows the debug entry, which opens the about page.
        if (!AppTools.getBuildType().equals("release")) {
            mDebugInfo.setVisibility(View.VISIBLE);
        }

        // The third-party presenter is created only once per fragment instance, so it survives
        // repeated view creation.
        if (mThirdPlatformLoginPresenter == null) {
            mThirdPlatformLoginPresenter = new ThirdPlatformLoginPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        }

        //根据三方登录的配置，隐藏对应第三方登录
        if (SPTools.getAppSP().getBoolean("qq_login")) {
            // The five flag checks run in order, and each one sets all five icon states, so the
            // last true flag wins. For example, with wechat_login and pwd_login both true, the
            // final state shows only the password icon. With no flag set, the icons keep their
            // layout visibility. These change only the image views, not the clickable containers.
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("wechat_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.VISIBLE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("weibo_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("xiaomi_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("pwd_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
    }

    /**
     * Reapplies the dark status bar on every resume, because another page may have changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
    }

    /**
     * Closes the soft keyboard whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.closeSoftKeyboard(getLifecycleActivity());
    }


    /**
     * Two separate if-chains run. The first handles the background, the continue button, the area
     * label, back and the debug entry; the second handles the third-party and password entries. A
     * click is checked against both.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.parent) {
            KeyboardUtils.closeSoftKeyboard(editPhone);
        } else if (v.getId() == R.id.bt_login) {
            // Bind mode logs one event and login mode another; update mode logs nothing.
            if (phoneStatus == AccountConstant.BIND_PHONE_STATUS) {
                MobclickAgent.onEvent(Utils.getApp(), "A0206_Login_WeChatAuthCode_Click");
            } else if (phoneStatus != AccountConstant.UPDATE_PHONE_STATUS) {
                MobclickAgent.onEvent(Utils.getApp(), "A0208_Login_AuthCode_Click");
            }
            //判断CheckBox是否勾选
            if (isCheck) {

                //判断是更换手机号
                if (isUpdateBindPhone) {
                    //判断 用户是被封禁
                    new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()).checkUserForbidStatus(new DefaultSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // Runs only when the ban check succeeds; the formatted phone number
                            // and the original arguments go to the presenter.
                            presenter.onContinueClick(editPhone.getFormatText(), phoneVerifyType, getArguments());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // When checkUserIsForbid returns true, this handler stops; any other
                            // error goes to the shared HTTP error handler.
                            if (ForbidDialogUtils.checkUserIsForbid(t)) {
                                return;
                            }
                            HttpErrUtil.commonRequestErr(getContext(), true, 0, t);
                        }
                    });
                } else {
                    presenter.onContinueClick(editPhone.getFormatText(), phoneVerifyType, getArguments());
                }

            } else {
                // Remembers the continue action so that confirming the agreement dialog submits
                // the phone number.
                operate = OPERATE_PHONE;
                showAgreeDialog();
            }
        } else if (v.getId() == tvArea.getId()) {
            TipsToastTools.showToast("目前仅支持中国大陆手机号码");
        } else if (v.getId() == R.id.ui_topbar_item_left_back) {

            backPage();
        } else if (v.getId() == mDebugInfo.getId()) {
            // Opens the about screen in a new task with left-button type 1.
            Router.Wucai.createAboutActivityStation().addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setLeftButtonType(1).start(getLifecycleActivity());
        }

        // The QQ, Weibo and Xiaomi branches leave operate unchanged, so agreeing from them replays
        // whatever action operate already holds.
        if (v.getId() == mQQLogin.getId()) {
            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getLifecycleActivity().getString(R.string.account_login_qq));
            } else {
                showAgreeDialog();
            }
        } else if (v.getId() == mWechatLogin.getId()) {
            LogUtil.d("onThirdPlatformLoginClick onClick");
            MobclickAgent.onEvent(Utils.getApp(), "A0204_Login_WeChat_Click");
            //判断CheckBox是否勾选
            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getLifecycleActivity().getString(R.string.account_login_wechat));
            } else {
                operate = OPERATE_WECHAT;
                showAgreeDialog();
            }
        } else if (v.getId() == mWeiboLogin.getId()) {
            //判断CheckBox是否勾选
            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getLifecycleActivity().getString(R.string.account_login_weibo));
            } else {
                showAgreeDialog();
            }
        } else if (v.getId() == mXiaomiLogin.getId()) {
            //判断CheckBox是否勾选
            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getLifecycleActivity().getString(R.string.account_login_xiaomi));
            } else {
                showAgreeDialog();
            }
        } else if (v.getId() == mPwdLogin.getId()) {
            // The password entry moves to LoginFragment with a null bundle.
            if (isCheck) {
                nextPage(LoginFragment.class, true, null);
            } else {
                operate = OPERATE_PASSWORD;
                showAgreeDialog();
            }
        }

    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses push-up and push-down animations when the "from" argument is empty or names the
     * launcher activity, and the inherited animation otherwise.
     */
    @Override
    public Animation getAnimation() {
        // Without arguments the last stored "from" value is kept rather than cleared.
        from = getArguments() != null ? getArguments().getString("from") : from;
        if (StringUtils.isEmpty(from) || "com.dorrotro.feature.launcher.view.activity.LauncherActivity".equals(from)) {
            return new Animation(R.anim.fragment_push_up_in, R.anim.fragment_push_up_out, R.anim.fragment_push_down_in, R.anim.fragment_push_down_out);
        }
        return super.getAnimation();

    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void error(Throwable e) {

    }

    /**
     * Adds the phone number, verification type and platform to the given bundle, creating one when
     * null, and moves to the next page.
     */
    @Override
    public void verifyCodePage(String phone, int verityType, int verityPlatform, Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
        data.putString("phone", phone);
        data.putInt("verity_type", verityType);
        data.putInt("verity_platform", verityPlatform);
        nextPage(true, data);
    }

    /**
     * Marks the bundle as a third-party bind and asks the user whether to bind this phone or type
     * another number.
     */
    @Override
    public void showBindThird(String phone, final Bundle bundle) {
        bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_BIND_THIRD);
        // The listener is attached only when the dialog is first built, so it keeps the bundle
        // from that first call. Later calls only change the message.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getLifecycleActivity());
            confirmDialog.hasCancelButton();
            confirmDialog.setCancelText(getString(R.string.account_phone_reinput));
            confirmDialog.setConfirmText(getString(R.string.account_phone_bind));
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    presenter.getVerifyCode(editPhone.getFormatText(), phoneVerifyType, bundle);
                }
            });
        }
        // The message is assembled from two string resources with the phone number between them.
        confirmDialog.setMessage(getString(R.string.account_phone) + phone + getString(R.string.account_phone_has_register));
        confirmDialog.show();
    }

    /**
     * The activity is set on the exception event before the error is reported, together with the
     * "default" server address from the HTTP executor.
     */
    @Override
    public void error(BizException error) {
        EventBus.postMain(ExceptionEvent.class).setActivity(getLifecycleActivity());
        EventBus.postMain(ExceptionEvent.class).onHttpException(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("default"), true, error);
    }

    /**
     * Unlike verifyCodePage, this method writes into data without a null check, so callers must
     * pass a bundle.
     */
    @Override
    public void phoneBindThird(String phone, int platform, Bundle data) {
        data.putString("phone", phone);
        data.putInt("verity_type", AccountConstant.VERIFY_TYPE_BIND_THIRD);
        data.putInt("verity_platform", platform);
        nextPage(true, data);
    }

    /**
     * A single-button notice; both listener callbacks only dismiss it.
     */
    @Override
    public void showBindFailDialog() {
        if (bindFailDialog == null) {
            bindFailDialog = new ConfirmDialog(getContext());
            bindFailDialog.setTitle("手机号码绑定失败");
            bindFailDialog.setMessage("该手机号已绑定了其他第三方登录账号");
            bindFailDialog.setConfirmText(getString(R.string.confirm));
            bindFailDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        bindFailDialog.show();
    }

    private TextWatcher phoneTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable e) {
            super.afterTextChanged(e);
            // The button is enabled only when the formatted text is exactly 11 characters; 10 or
            // 12 keeps it disabled.
            btnLogin.setEnabled(editPhone.getFormatText().length() == 11);
        }
    };

    /**
     * Turns two ranges of the policy string into clickable links. Each link reads its router URI
     * from app preferences, with a built-in default.
     */
    protected void showProtocolPolicy(TextView textView) {
        String hint = getString(R.string.account_protocol_policy);
        SpannableString spannableString = new SpannableString(hint);
        // This span covers characters 7 to 11, since the end index 12 is exclusive, and opens the
        // user agreement.
        spannableString.setSpan(new ClickableSpan() {
            //重写updateDrawState方法，改变颜色和去掉下划线
            @Override
            public void onClick(@NonNull View widget) {
                String agreement = SPTools.getAppSP().getString("agreement", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fdocs.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D");
                toTheWebViewPage(getString(R.string.account_login_note_title), agreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tvProtocolPolicy.getContext(), R.color.account_protocol_policy));
                ds.setUnderlineText(false);
            }
        }, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers characters 14 to 18 and opens the privacy policy.
        spannableString.setSpan(new ClickableSpan() {
            //重写updateDrawState方法，改变颜色和去掉下划线
            @Override
            public void onClick(@NonNull View widget) {
                String privacy = SPTools.getAppSP().getString("privacy", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fdocs.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D");
                toTheWebViewPage(getString(R.string.account_policy), privacy);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tvProtocolPolicy.getContext(), R.color.account_protocol_policy));
                ds.setUnderlineText(false);
            }
        }, 14, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // The highlight color has zero alpha, so tapping a link leaves no visible highlight.
        textView.setHighlightColor(Color.parseColor("#00ffffff"));
        // The links need LinkMovementMethod; without it the spans are drawn but ignore taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Routing goes only by the URI; title is not passed on. Any exception from the router is
     * printed and dropped, so the user stays on this page.
     */
    private void toTheWebViewPage(String title, String url) {
        try {
            Router.createStationWithUri(url).start(PhoneFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bundle for oneLogin's fallback, hides the loading dialog, logs the method event
     * with MethodKey "2", then starts one-tap verification.
     */
    @Override
    public void register(Bundle data) {
        bundle = data;
        hideLoading();
        Map<String, String> map = new HashMap<>();
        map.put("MethodKey", "2");
        MobclickAgent.onEvent(Utils.getApp(), "A0301_PerfectInformationMethod", map);
        oneLogin();
    }


    @Override
    public void showFaildDialog() {

    }

    @Override
    public void login(Account account) {
        // oneLogin turns off automatic closing, so the verification page stays open until this
        // call closes it after a successful login.
        SecVerify.finishOAuthPage();
        WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(), 0);
    }

    /**
     * 显示协议隐私dialog
     * 确认
     */
    private void showAgreeDialog() {
        // The HTML message links to the same preference keys and defaults that showProtocolPolicy
        // uses.
        String msg = "<font style=\"font-size: 14px;line-height: 20px; font-family: PingFangSC-Regular, PingFang SC; font-weight: 400; color: #6D7278;\">" +
                "注册登录前需您阅读并同意<a href=\""
                + SPTools.getAppSP().getString("agreement", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fdocs.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D")
                + "\" style=\"color: #7D90A9;\">《用户协议》</a>和<a href=\""
                + SPTools.getAppSP().getString("privacy", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fdocs.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D")
                + "\" style=\"color: #7D90A9;\">《隐私政策》</a></font>";
        UserPrivacyNewDialog userPrivacyDialog = new UserPrivacyNewDialog(getLifecycleActivity());
        userPrivacyDialog.setTitle("用户协议及隐私保护");
        userPrivacyDialog.setMessage(msg);
        userPrivacyDialog.setCancelText("不同意");//给customDialog里底部两个TextView设置文本内容
        userPrivacyDialog.setConfirmText("同意");
        userPrivacyDialog.setClickListener(new UserPrivacyNewDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel() {
                LogUtil.d("点击取消");
            }

            @Override
            public void onConfirm() {
                // Ticking the checkbox sets isCheck through its listener before the pending action
                // runs, so that action passes the agreement check.
                mCheckBox.setChecked(true);
                // An operate value with no matching case, including the initial 0, runs nothing.
                switch (operate) {
                    case OPERATE_PHONE:
                        presenter.onContinueClick(editPhone.getFormatText(), phoneVerifyType, getArguments());
                        break;
                    case OPERATE_WECHAT:
                        mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getLifecycleActivity().getString(R.string.account_login_wechat));
                        break;
                    case OPERATE_PASSWORD:
                        nextPage(LoginFragment.class, true, null);
                        break;
                }

            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so the user has to choose
        // one of its buttons. The shadow color uses alpha 0x66.
        new XPopup.Builder(getLifecycleActivity()).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor("#66000000")).asCustom(userPrivacyDialog).show();
    }

    /**
     * 秒验
     */
    private void oneLogin() {
        // Sets the shared bind flag and closes any open verification page before setting the
        // custom adapter and starting a new flow.
        AppTools.isBind = true;
        SecVerify.finishOAuthPage();
        /**
         * 跳转自定义页面
         */
        SecVerify.setAdapterClass(OneLoginAdapter.class);
        // With automatic closing off, the page stays open until login calls finishOAuthPage.
        SecVerify.autoFinishOAuthPage(false);
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String desc) {
                LogUtil.d("SecVerify 页面：{} {}", code, desc);
                hideLoading();
                // Code 6119150 finishes the host activity. Code 6119140 does nothing more. Every
                // other code falls back to the bind-mode phone screen.
                if (code == 6119150) {
                    getLifecycleActivity().finish();
                } else if (code != 6119140) {
                    FragmentActivity activity = getLifecycleActivity();
                    // Needs bundle to be set, which register does before calling oneLogin. Moving
                    // to the next page only works when the host is a BaseMoreFragmentActivity.
                    bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
                    if (activity instanceof BaseMoreFragmentActivity) {
                        BaseMoreFragmentActivity ba = ((BaseMoreFragmentActivity) activity);
                        ba.nextPage((BaseMoreFragment) ba.currentFragment(), PhoneFragment.class, true, bundle);
                    }
                }
            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                LogUtil.d("SecVerify 登录成功：{}", data.toString());
                CommonProgressDialog.dismissProgressDialog();
                LoadingDialogUtils.showDialog("请稍候...");
                // Replaces the SDK progress dialog with the app's loading dialog, then sends the
                // operator token, token and operator to the account presenter.
                accountPresenter.postMiaoyanToken(data.getOpToken(), data.getToken(), data.getOperator());
            }

            @Override
            public void onFailure(VerifyException e) {
                LogUtil.d("SecVerify 登录失败：{}", e.getMessage());
                CommonProgressDialog.dismissProgressDialog();
                FragmentActivity activity = getLifecycleActivity();
                // A failed token request falls back to the same bind-mode phone screen as the page
                // callback.
                bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
                if (activity instanceof BaseMoreFragmentActivity) {
                    BaseMoreFragmentActivity ba = ((BaseMoreFragmentActivity) activity);
                    ba.nextPage((BaseMoreFragment) ba.currentFragment(), PhoneFragment.class, true, bundle);
                }
            }
        });
    }

}
