/*
 * Customizes the one-key phone login page that the SecVerify SDK hosts: the SDK's own body and
 * title are hidden, a custom layout is added to its container, the masked number is copied across,
 * and the custom button forwards taps to the SDK's hidden login button. Every login action is
 * gated on consent. isCheckAgree mirrors the custom checkbox; a tap without consent stores an
 * operate code and opens a dialog, and agreeing replays the stored tap. The static AppTools.isBind
 * flag switches the page between login and bind modes, and updateView repaints it. The presenter
 * reports results back through login() and register().
 */
package com.dorrotro.feature.account.view.adapter;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.dialog.UserPrivacyNewDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.PhonePresenter;
import com.dorrotro.feature.account.presenter.ThirdPlatformLoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the SDK page adapter, the click and checkbox listener, and the view that both login
 * presenters call back into.
 */
public class OneLoginAdapter extends LoginAdapter implements View.OnClickListener, LoginView, ThirdRegistView, CompoundButton.OnCheckedChangeListener {

    private View contentView;
    /**
     * Tappable entry rows; onClick tells them apart by comparing view ids.
     */
    private RelativeLayout mQQLogin, mWechatLogin, mWeiboLogin, mXiaomiLogin, mPwdLogin;
    /**
     * Per-platform markers whose visibility comes from saved login flags in initOwnView; mImgBack
     * is the bind-mode back arrow.
     */
    private ImageView mQQ, mWechat, mWeibo, mXiaomi, mPwd, mImgBack;
    private TextView mOtherLogin, mTvMobile, textView;
    /**
     * The layout's own agreement box. Only this box has a listener, so only it drives
     * isCheckAgree; cbAgreement is the SDK's separate box.
     */
    private CheckBox mCheckBox;
    private RelativeLayout mRelativeLayout;
    private View mLeThird;
    private LinearLayout mBindTips;
    private Activity activity;
    // 容器布局
    private LinearLayout vgContainer;
    // 默认界面布局
    private ViewGroup vgBody;
    // titleBar布局
    private RelativeLayout rlTitle;
    // 登录按钮
    private Button btnLogin;
    // 安全手机号
    private TextView tvSecurityPhone,tvOwnPhone;
    //运营商名字
    private String operator;
    private TextView tvAgreement;

    private Button buttonLogin;
    private CheckBox cbAgreement;
    private ThirdPlatformLoginPresenter presenter;
    private PhonePresenter phonePresenter = new PhonePresenter(null, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
    /**
     * Arguments for the bind flow; replaced by register() and by the bind branch of onClick.
     */
    private Bundle bundle;
    private int phoneVerifyType = AccountConstant.VERIFY_TYPE_LOGIN;
    /**
     * Code of the action that was blocked waiting for consent; 1 to 4 match the OPERATE_
     * constants, and any other value replays nothing.
     */
    private int operate = 0;

    /**
     * Starts false and changes only through onCheckedChanged on mCheckBox.
     */
    private boolean isCheckAgree;

    @Override
    public void onCreate() {
        // The superclass runs first so the SDK views exist before init() reads them.
        super.onCreate();
        // init() must come before setImmTheme() and initOwnView(), because both use activity,
        // vgContainer and tvSecurityPhone.
        init();
        setImmTheme();
        requestOrientation();
        // 隐藏默认标题栏
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        // 添加自定义布局
        contentView = View.inflate(activity, R.layout.account_fragment_one_key, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.setGravity(Gravity.CENTER);
        vgContainer.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        vgContainer.addView(contentView, params);
        // Needs contentView, because every lookup in initOwnView goes through it.
        initOwnView();
        // The presenter receives this object as both view interfaces, so login() and register()
        // are its callbacks.
        presenter = new ThirdPlatformLoginPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        MobclickAgent.onEvent(Utils.getApp(), "A0201_Login_Auto");
    }

    private void initOwnView() {
        LogUtil.d("karma initOwnView:{}",AppTools.isBind);

        textView = contentView.findViewById(R.id.textView);
        mLeThird = contentView.findViewById(R.id.le_login);
        mTvMobile = contentView.findViewById(R.id.tv_mobile);

        mOtherLogin = contentView.findViewById(R.id.tv_other_login);
        mQQLogin = contentView.findViewById(R.id.iv_qq);
        mWechatLogin = contentView.findViewById(R.id.iv_wechat);
        mWeiboLogin = contentView.findViewById(R.id.iv_weibo);
        mXiaomiLogin = contentView.findViewById(R.id.iv_xiaomi);
        mPwdLogin = contentView.findViewById(R.id.iv_pwd);

        mQQ = contentView.findViewById(R.id.img_qq_use);
        mWechat = contentView.findViewById(R.id.img_wechat_use);
        mWeibo = contentView.findViewById(R.id.img_weibo_use);
        mXiaomi = contentView.findViewById(R.id.img_xiaomi_use);
        mPwd = contentView.findViewById(R.id.img_pwd_use);

        mCheckBox = contentView.findViewById(R.id.sec_verify_page_one_key_login_checkbox);

        tvOwnPhone = contentView.findViewById(R.id.sec_verify_page_one_key_login_phone);

        mRelativeLayout = contentView.findViewById(R.id.re);
        mBindTips = contentView.findViewById(R.id.le_bind_tips);
        mImgBack = contentView.findViewById(R.id.img_back);
        // Copies the SDK's masked number into the custom text; onResume copies it again to pick up
        // later changes.
        tvOwnPhone.setText(tvSecurityPhone.getText());
        // The arrow is visible only in bind mode. Clearing the shared bind state and repainting
        // returns the page to login mode.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppTools.thirdBundle = null;
                AppTools.isBind = false;
                updateView();
            }
        });
        tvAgreement = contentView.findViewById(R.id.sec_verify_page_login_use_this_number);
        // Also sets agreementContent, url and the mTvMobile label, so it must run after mTvMobile
        // is found and before any showAgreeDialog call.
        tvAgreement.setText(buildSpanString());

        // LinkMovementMethod lets the ClickableSpans receive taps; the transparent highlight hides
        // the pressed background.
        tvAgreement.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        LogUtil.d("karma 绑定状态：{}", AppTools.isBind);
        buttonLogin = contentView.findViewById(R.id.sec_verify_page_login_login_btn);
        // With consent, ticks the SDK's hidden agreement box and then clicks the SDK's hidden
        // login button, so the SDK runs its own login. Without consent, the dialog opens and code
        // 1 (OPERATE_PHONE) replays this tap.
        buttonLogin.setOnClickListener(view -> {
                    MobclickAgent.onEvent(Utils.getApp(), "A0202_Login_Auto_Click");
                    if (isCheckAgree){
                        cbAgreement.setChecked(true);
                        btnLogin.performClick();
                    }else {
                        operate =1;
                        showAgreeDialog();
                    }


                }
        );
        mQQLogin.setOnClickListener(this);
        mWechatLogin.setOnClickListener(this);
        mWeiboLogin.setOnClickListener(this);
        mXiaomiLogin.setOnClickListener(this);
        mPwdLogin.setOnClickListener(this);
        mOtherLogin.setOnClickListener(this);
        // Only mCheckBox reports changes, so cbAgreement changes never touch isCheckAgree.
        mCheckBox.setOnCheckedChangeListener(this);
        // updateView ticks mCheckBox when isBind is true. That state change fires the listener, so
        // bind mode starts with isCheckAgree true.
        updateView();

        LogUtil.d("karma 登录类型："+"qq{} wechat{} weibo{} xiaomi{} pwd{}",
                SPTools.getAppSP().getBoolean("qq_login"),
                SPTools.getAppSP().getBoolean("wechat_login"),
                SPTools.getAppSP().getBoolean("weibo_login"),
                SPTools.getAppSP().getBoolean("xiaomi_login"),
                SPTools.getAppSP().getBoolean("pwd_login"));

        //判断绑定信息
        if (SPTools.getAppSP().getBoolean("qq_login")) {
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

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("karma 一键页面onResume：{}", AppTools.isBind);
        // Refreshes the copied number each time the page returns to the foreground.
        tvOwnPhone.setText(tvSecurityPhone.getText());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses AppTools.isBind to choose between two layouts. When it is true, the arrow and bind tips
     * show, the phone and third-party blocks hide, and the button reads "<number> 一键绑定". Setting
     * mCheckBox to isBind ticks the box on entering bind mode and clears it on leaving, and
     * isCheckAgree follows through the listener.
     */
    private void updateView() {
        LogUtil.d("karma 更新view:{}",AppTools.isBind);
        mImgBack.setImageResource(R.drawable.ic_arrow_left);
        mImgBack.setVisibility(AppTools.isBind ? View.VISIBLE : View.GONE);
        mBindTips.setVisibility(AppTools.isBind ? View.VISIBLE : View.GONE);
        mRelativeLayout.setVisibility(AppTools.isBind ? View.GONE : View.VISIBLE);
        textView.setVisibility(AppTools.isBind ? View.GONE : View.VISIBLE);
        mTvMobile.setVisibility(AppTools.isBind ? View.GONE : View.VISIBLE);
        tvOwnPhone.setVisibility(AppTools.isBind ? View.GONE : View.VISIBLE);
        mLeThird.setVisibility(AppTools.isBind ? View.GONE : View.VISIBLE);
        buttonLogin.setText(AppTools.isBind ? tvSecurityPhone.getText() + " 一键绑定" : "本机号码一键登录");
        mOtherLogin.setText(AppTools.isBind ? "绑定其他手机号码" : "其他手机号码登录");
        mCheckBox.setChecked(AppTools.isBind);
    }

    /**
     * init
     */
    private void init() {
        // 初始化数据
        vgBody = getBodyView();// 移动认证默认布局
        // The container must be a LinearLayout, or the cast throws ClassCastException.
        vgContainer = (LinearLayout) getContainerView();
        activity = getActivity();
        rlTitle = getTitlelayout();// 标题栏布局
        btnLogin = getLoginBtn();// 登录按钮
        tvSecurityPhone = getSecurityPhoneText();// 安全手机号
        cbAgreement = getAgreementCheckbox();// 协议复选框
        operator = getOperatorName();// 运营商名称
    }


    /**
     * request orientation set
     */
    private void requestOrientation() {
        // Only API 26 exactly gets sensor-driven orientation; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * 沉浸式处理
     */
    private void setImmTheme() {
        //状态栏透明和间距处理 android 5.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out under a transparent status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up this call replaces the earlier flags, leaving only
                // LAYOUT_FULLSCREEN without LAYOUT_STABLE.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // The container gets no system-bar padding, so the custom layout extends under the status
        // bar.
        vgContainer.setFitsSystemWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // On API 28 and up the window may also extend into a short-edge display cutout.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }


    /**
     * Produces two texts: the returned spannable for the line beside the checkbox, and HTML in
     * agreementContent for the consent dialog. For carrier types other than 1, 2 or 3, otherPart
     * stays empty, url and agreementContent keep their earlier values, mTvMobile is unchanged, and
     * no third link is added.
     */
    private SpannableString buildSpanString() {
        // Both links come from app preferences, with a built-in route string used when the key is
        // absent.
        String agreement = SPTools.getAppSP().getString("agreement", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D");
        String privacy = SPTools.getAppSP().getString("privacy", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D");
        String otherPart = "";
        // Each carrier type sets its own terms url, link label, dialog HTML and mTvMobile caption.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            otherPart = "中国移动认证服务条款";
            agreementContent = "<font style=\"font-size: 14px;line-height: 20px; font-family: PingFangSC-Regular, PingFang SC; font-weight: 400; color: #6D7278;\">"+"注册登录前需您阅读并同意"+"<a href=\""+agreement+"\" style=\"color: #7D90A9;\">"+"《用户协议》"+"</a>"+"和"+"<a href=\""+privacy+"\" style=\"color: #7D90A9;\">"+"《隐私政策》"+"</a>"+""+"以及"+"<a href=\"" + url + "\" style=\"color: #1E4888;\">" + "《中国移动认证服务条款》" + "</a>"+"</font>";
            mTvMobile.setText("中国移动提供认证服务");
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            otherPart = "中国联通认证服务条款";
            agreementContent = "<font style=\"font-size: 14px;line-height: 20px; font-family: PingFangSC-Regular, PingFang SC; font-weight: 400; color: #6D7278;\">"+"注册登录前需您阅读并同意"+"<a href=\""+agreement+"\" style=\"color: #7D90A9;\">"+"《用户协议》"+"</a>"+"和"+"<a href=\""+privacy+"\" style=\"color: #7D90A9;\">"+"《隐私政策》"+"</a>"+""+"以及"+"<a href=\"" + url + "\" style=\"color: #1E4888;\">" + "《中国联通认证服务条款》" + "</a>"+"</font>";
            mTvMobile.setText("中国联通提供认证服务");
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            otherPart = "中国电信认证服务条款";
            agreementContent = "<font style=\"font-size: 14px;line-height: 20px; font-family: PingFangSC-Regular, PingFang SC; font-weight: 400; color: #6D7278;\">"+"注册登录前需您阅读并同意"+"<a href=\""+agreement+"\" style=\"color: #7D90A9;\">"+"《用户协议》"+"</a>"+"和"+"<a href=\""+privacy+"\" style=\"color: #7D90A9;\">"+"《隐私政策》"+"</a>"+""+"以及"+"<a href=\"" + url + "\" style=\"color: #1E4888;\">" + "《中国电信认证服务条款》" + "</a>"+"</font>";
            mTvMobile.setText("中国电信提供认证服务");
        }
        // Offsets example: "我已阅读并同意 " is 8 characters, so "用户协议" covers 8 to 12, " 和 " covers 12
        // to 15, and "隐私政策" covers 15 to 19.
        String wholePart = "我已阅读并同意 " + "用户协议" + " 和 " + "隐私政策" + " 以及 " + otherPart;
        int allCodeColor = Color.parseColor("#5F5F5F");
        int otherColor = Color.parseColor("#7D90A9");
        SpannableString spannable = new SpannableString(wholePart);
        // A grey span covers the whole text first; each link then gets its own blue span over that
        // range.
        spannable.setSpan(new ForegroundColorSpan(allCodeColor), 0, wholePart.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        final String userAgreementContent = "用户协议";
        if (!TextUtils.isEmpty(userAgreementContent)) {
            // indexOf finds the first match, and the prefix does not contain this word, so the
            // result is 8.
            int startIndex = wholePart.indexOf(userAgreementContent);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    // Reads the preference again at tap time, so a value stored after the text was
                    // built is still used.
                    String agreement = SPTools.getAppSP().getString("agreement", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D");
                    try {
                        // A routing failure is caught and printed, so the tap simply does nothing.
                        Router.createStationWithUri(agreement).start(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            spannable.setSpan(clickSpan, startIndex, startIndex + userAgreementContent.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(otherColor), startIndex, startIndex + userAgreementContent.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        final String privacyPolicyContent = "隐私政策";
        if (!TextUtils.isEmpty(privacyPolicyContent)) {
            // lastIndexOf still returns 15 here, because the word occurs only once.
            int startIndex = wholePart.lastIndexOf(privacyPolicyContent);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    String privacy = SPTools.getAppSP().getString("privacy", "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D");
                    try {
                        Router.createStationWithUri(privacy).start(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            spannable.setSpan(clickSpan, startIndex, startIndex + privacyPolicyContent.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(otherColor), startIndex, startIndex + privacyPolicyContent.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(otherPart)) {
            // The carrier label comes last in wholePart, so lastIndexOf finds the final segment.
            int startIndex = wholePart.lastIndexOf(otherPart);
            // The anonymous span needs an effectively final copy of the label; url is read from
            // the field when the span is tapped.
            final String finalOtherPart = otherPart;
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    toTheWebViewPage(finalOtherPart, url);
                }
            };
            spannable.setSpan(clickSpan, startIndex, startIndex + otherPart.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(otherColor), startIndex, startIndex + otherPart.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Both fields are written only by buildSpanString; they stay null until a carrier type from 1
     * to 3 is matched.
     */
    private String agreementContent;
    private String url;

    private void toTheWebViewPage(String title, String url) {
        // A null or empty url makes the tap do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Router.Common.createWebViewStation().setTitle(title).setUrl(url).start(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each third-party branch starts the presenter's login for that platform label when
        // consent is given; otherwise it records what to replay and opens the dialog.
        if (view.getId() == mQQLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_qq));
            }else {
                // Code 4 replays the QQ row after agreement.
                operate = OPERATE_QQ;
                showAgreeDialog();
            }

        } else if (view.getId() == mWechatLogin.getId()) {
            MobclickAgent.onEvent(Utils.getApp(), "A0204_Login_WeChat_Click");
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_wechat));
            }else {
                // Code 2 (OPERATE_WECHAT) replays the WeChat row.
                operate = 2;
                showAgreeDialog();
            }
        } else if (view.getId() == mWeiboLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_weibo));
            }else {
                // Code 0 matches no case in onConfirm, so agreeing only ticks the box and the user
                // has to tap this row again; the Xiaomi branch behaves the same way.
                operate = 0;
                showAgreeDialog();
            }
        } else if (view.getId() == mXiaomiLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_xiaomi));
            }else {
                operate = 0;
                showAgreeDialog();
            }
        } else if (view.getId() == mPwdLogin.getId()) {
            if (isCheckAgree) {
                // The password branch opens the account screen in login mode instead of going
                // through the presenter.
                Router.Account.createAccountStation().setAction("login").setAnimal(7, 7).start(getActivity());
            } else {
                // Code 3 (OPERATE_PASSWORD) replays the password row.
                operate = 3;
                showAgreeDialog();
            }
        } else if (view.getId() == mOtherLogin.getId()) {
            // This branch does not check consent.
            MobclickAgent.onEvent(Utils.getApp(), "A0203_Login_OtherPhone_Click");
            if (AppTools.isBind) {
                // The shared AppTools.thirdBundle must be non-null whenever isBind is true, or
                // putInt throws.
                bundle = AppTools.thirdBundle;
                bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
                Router.Account.createAccountStation().setAction("phone").setVerifyType(AccountConstant.VERIFY_TYPE_BIND_THIRD).setArgs(bundle).setAnimal(7, 7).start(getActivity());
            } else {
                Bundle bundles = new Bundle();
                bundles.putInt("phone_status", AccountConstant.REGISTER_LOGIN_PHONE_STATUS);
                Router.Account.createAccountStation().setAction("phone").setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN).setArgs(bundles).setAnimal(7, 7).start(getActivity());
            }
        }
        // The superclass onClick runs after every branch, for every view.
        super.onClick(view);
    }

    @Override
    public void login(Account data) {
        // Closes the SDK page before the post-login flow runs on the current activity.
        SecVerify.finishOAuthPage();
        WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(), 0);
    }

    @Override
    public void register(Bundle data) {
        // Called when the third-party account still needs a phone number. The data is kept, the
        // shared flag switches to bind mode, and updateView turns the page into the bind page with
        // the box ticked.
        bundle = data;
        LogUtil.d("karma 一键绑定");
        Map<String, String> kv = new HashMap<>();
        kv.put("MethodKey", "1");
        MobclickAgent.onEvent(Utils.getApp(), "A0301_PerfectInformationMethod", kv);
        bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
        AppTools.isBind = true;
        updateView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The superclass sees the change first; the consent flag is then mirrored locally.
        super.onCheckedChanged(compoundButton, b);
        LogUtil.d("mob 是否点击同意:{}", b);
        this.isCheckAgree = b;
    }

    /**
     * None of the loading or failure callbacks from the presenters changes this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showFaildDialog() {

    }
    /**
     * Shows a modal that the back key and outside taps cannot close, so only its two buttons end
     * it. Cancel only logs and leaves operate unchanged.
     */
    private void showAgreeDialog() {
        UserPrivacyNewDialog confirmDialog = new UserPrivacyNewDialog(getActivity());
        confirmDialog.setTitle("用户协议及隐私保护");
        confirmDialog.setMessage(agreementContent);
        confirmDialog.setCancelText("不同意");
        confirmDialog.setConfirmText("同意");
        confirmDialog.setClickListener(new UserPrivacyNewDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel() {
                LogUtil.d("点击取消");
            }

            @Override
            public void onConfirm() {
                // Ticking the box fires onCheckedChanged, which sets isCheckAgree to true before
                // performClick. The replayed tap therefore takes its consent branch instead of
                // reopening this dialog.
                mCheckBox.setChecked(true);
                // 同意后继续执行之前被拦截的操作
                switch (operate) {
                    case OPERATE_PHONE:
                        buttonLogin.performClick();
                        break;
                    case OPERATE_WECHAT:
                        mWechatLogin.performClick();
                        break;
                    case OPERATE_PASSWORD:
                        mPwdLogin.performClick();
                        break;
                    case OPERATE_QQ:
                        mQQLogin.performClick();
                        break;
                    default:
                        break;
                }
            }
        });
        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor("#66000000"))
                .asCustom(confirmDialog).show();
    }
    /**
     * These are constant variables, because they are final with literal initializers, which lets
     * the switch in onConfirm use them as case labels.
     */
    private final int OPERATE_PHONE = 1;
    private final int OPERATE_WECHAT = 2;
    private final int OPERATE_PASSWORD = 3;
    private final int OPERATE_QQ = 4;
}
