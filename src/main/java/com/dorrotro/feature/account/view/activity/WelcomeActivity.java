/*
 * Shows a five-page welcome carousel to a user who is not logged in and leads them into one-tap
 * phone login or, failing that, the account station's phone login page. Pre-verification may start
 * early and records its progress in mOneLoginStatus. The skip button and the last page's button
 * set isOneKeyLogin, show a loading popup and call toLoginPage, which opens the verify page unless
 * pre-verification is still LOADING. In that case the pre-verify callbacks, or onSuccess and
 * onFailed, call it again once the status settles. A token from the verify page is posted through
 * AccountPresenter.
 */
package com.dorrotro.feature.account.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.WelcomeStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.PreOneLoginEvent;
import com.dorrotro.feature.account.presenter.AccountPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.feature.account.view.adapter.OneLoginAdapter;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseCompatActivity implements AccountView, PreOneLoginEvent {
    private TextView tv_skip;
    private View status_bar;
    private TextView tv_go;
    private List<Item> items = new ArrayList<>();
    private Banner mBanner;
    private BasePopupView loadingPopupView;
    /**
     * True from the moment the user asks to log in until the verify page reports back; while it is
     * true, each settled pre-verify result calls toLoginPage again.
     */
    private boolean isOneKeyLogin;
    /**
     * Stays UNKNOWN until preVerify or onLoading changes it; toLoginPage holds back only while
     * this is LOADING.
     */
    private OneLoginStatus mOneLoginStatus = OneLoginStatus.UNKNOWN;
    enum OneLoginStatus {
        UNKNOWN,
        LOADING,
        LOADSUCCESS,
        LOADFAILED;
    }
    /**
     * Index of the banner page on screen, kept in step by the page-change listener; the last index
     * (4 with five items) turns the go button into the start button.
     */
    private int selectPosition = 0;
    private AccountPresenter presenter;
    /**
     * Size in sp that the pre-draw listener lowers one step at a time; firstTextSize is the
     * layout's size read once from page 0 and capped at 35 sp, and isFirst makes that read happen
     * only once.
     */
    private float textSize = 0.0f;
    private float firstTextSize = 0.0f;
    private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The home station is started and this screen closes without further setup.
        if(AccountManager.isLogin()){
            Router.Home.createHomeStation().start(this);
            finish();
            return;
        }
        setContentView(R.layout.welcome_activity_home);
        // Reset on each entry, so registerPage builds a new Bundle unless something sets
        // thirdBundle again.
        AppTools.isBind = false;
        AppTools.thirdBundle = null;
        EventBus.register(this);
        // Defaults to true when the key is missing. Only a stored false starts pre-verification
        // here; otherwise onWindowFirstShow posts an agreement check instead.
        boolean isFristOpen =SPTools.getAppSP().getBoolean("privacy_protocol_show", true);
        if(!isFristOpen) {
            preVerify();
        }
        initView();
        bindListen();
        initBanner();

        AppUtils.finishOtherActivities(WelcomeActivity.class);





        // The from tag on the launching intent picks an extra dialog: BAN shows the forbid dialog
        // with the wc number, LOGOFF a logoff notice, and null or any other value shows none.
        WelcomeStation station = Router.Home.getWelcomeStation(getIntent());
        String from = station.getFrom();
        String wcNumber = station.getWcNumber();
        if (from != null && from.equals("BAN")) {
            ForbidDialogUtils.showForbidDialog(-1L, wcNumber);
        }
        if (from != null && from.equals("LOGOFF")) {
            showLogoffSuccessDialog();
        }
    }
    private void showLogoffSuccessDialog() {
        // Built on AppUtils.currentActivity() rather than this; both buttons only dismiss the
        // dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
        confirmDialog.setTitle("账号已成功注销");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setTitleColor(Color.parseColor("#D5D5D5"));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void initView() {
        status_bar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, status_bar);
        tv_skip = findViewById(R.id.tv_skip);
        tv_go = findViewById(R.id.tv_go);
        mBanner = findViewById(R.id.banner);
    }

    private void bindListen() {
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Marks the request before toLoginPage, so that if pre-verification is still
               // LOADING, its callback resumes the login later.
               isOneKeyLogin = true;
                showLoading();
                toLoginPage();
            }
        });

        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("tv_go onClick selectPosition:{} {}",selectPosition,items.size());
                // On the last page the button logs in; on any other page it moves ahead one page,
                // e.g. from 2 to 3, wrapping to 0 only if the next index would reach items.size().
                if(selectPosition == items.size()-1){
                    isOneKeyLogin = true;
                    showLoading();
                    toLoginPage();
                }else{

                    mBanner.setCurrentItem(selectPosition + 1 < items.size() ? selectPosition + 1 : 0);
                }
            }
        });

    }
    private void updateTopRightAndScroll() {
        // The last page hides skip and shows a start button with black text; every other page
        // shows skip and a continue button with white text.
        if(selectPosition == items.size()-1){
            tv_skip.setVisibility(View.GONE);
            tv_go.setBackgroundResource(R.drawable.shape_rectangle_welcome_button_start);
            tv_go.setTextColor(Color.parseColor("#000000"));
            tv_go.setText("现在开始");
        }else{
            tv_skip.setVisibility(View.VISIBLE);
            tv_go.setBackgroundResource(R.drawable.shape_rectangle_welcome_button);
            tv_go.setTextColor(Color.parseColor("#FFFFFF"));
            tv_go.setText("继续");
        }
    }

    private void initBanner() {

        // The order of these five pages is the page order, and the list size drives the last-page
        // checks.
        items.add(new Item(R.drawable.ic_welcome_1, "生活需要仪式感\n每天记录一个微笑"));
        items.add(new Item(R.drawable.ic_welcome_2, "种下笑的种子\n收获惊喜红包"));
        items.add(new Item(R.drawable.ic_welcome_3, "分享你的笑颜\n温暖他人一整天"));
        items.add(new Item(R.drawable.ic_welcome_4, "感受他人笑颜\n为心灵注入阳光"));
        items.add(new Item(R.drawable.ic_welcome_5, "每日一笑\n意义非凡"));
        mBanner.setAdapter(new MyBannerAdapter<Item>(items) {
            @Override
            public void onBindView(MyViewHolder holder, Item data, int position, int size) {
                holder.iv_logo.setImageResource(data.rsLogId);

                // Only the first bind of page 0 reads the layout's text size; every later bind
                // applies the stored firstTextSize, so each page starts from the same size.
                // Example: 48 px at a scaledDensity of 3 gives 16 sp.
                if(position == 0 && isFirst){
                    isFirst = false;
                    // getTextSize() is in px; setTextSize(float) below takes sp.
                    firstTextSize = holder.tv_tips.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
                    if(firstTextSize  >= 35){
                        firstTextSize = 35.0f;
                    }

                    textSize = firstTextSize;
                }else {
                    holder.tv_tips.setTextSize(firstTextSize);

                }
                LogUtil.d("tv_tips textSize:{}",firstTextSize);


                holder.tv_tips.setText(data.tips);
                // Before each draw, while the tip wraps to more than two lines, the size drops by
                // 1 sp and the draw is cancelled so layout runs again. From 35 sp, a tip on three
                // lines goes to 34, 33 and so on until it fits on two lines; the listener then
                // removes itself and lets the draw go ahead.
                holder.tv_tips.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

                    @Override
                    public boolean onPreDraw() {
                        LogUtil.d("tv_tips getLineCount：{} {}",holder.tv_tips.getLineCount(),textSize);
                        if(holder.tv_tips.getLineCount()>2){

                            textSize--;
                            holder.tv_tips.setTextSize(textSize);
                            return false;
                        }else{
                            holder.tv_tips.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    }
                });
            }
        }, false);
        // Indicator dots are 8 dp wide with 10 dp between them and sit 20 dp above the bottom; the
        // selected dot is white.
        mBanner.setIndicator(new CircleIndicator(this))
                .setIndicatorSelectedColor(Color.parseColor("#ffffff"))
                .setIndicatorNormalColor(Color.parseColor("#333333"))
                .setIndicatorWidth(SizeUtils.dp2px(8), SizeUtils.dp2px(8))
                .setIndicatorSpace(SizeUtils.dp2px(10))
                .setIndicatorMargins(new IndicatorConfig.Margins(0,0,0,SizeUtils.dp2px(20)));
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Banner hands on only the frames of a scroll towards the current page, so the
                // current page is taken; the button text and the skip visibility follow it.
                selectPosition = mBanner.getCurrentItem();
                updateTopRightAndScroll();
            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                updateTopRightAndScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnBannerListener((data,position) -> {

        });

    }

    /**
     * 一键登录 初始化
     */
    private void preVerify() {
        // When supported, sets a timeout of 10000 and marks LOADING until a callback sets
        // LOADSUCCESS or LOADFAILED. Either result resumes a pending login, since toLoginPage
        // calls oneLogin in both cases.
        if (SecVerify.isVerifySupport()) {
            LogUtil.d("WelComeActivity 支持一键登录：{}");
            // 初始化超时时间
            SecVerify.setTimeOut(10000);


            SecVerify.setDebugMode(true);
            mOneLoginStatus = OneLoginStatus.LOADING;
            SecVerify.preVerify(new PreVerifyCallback() {
                @Override
                public void onComplete(Void data) {
                    LogUtil.d("WelComeActivity 预登录成功：{}");
                    mOneLoginStatus = OneLoginStatus.LOADSUCCESS;
                    if (isOneKeyLogin) {
                        toLoginPage();
                    }

                }

                @Override
                public void onFailure(VerifyException e) {
                    LogUtil.d("WelComeActivity 秒验预登录错误信息：{} {}", e.getCode(), e.getCause());
                    mOneLoginStatus = OneLoginStatus.LOADFAILED;
                    if (isOneKeyLogin) {
                        toLoginPage();
                    }
                }
            });
        }else {
            // Without support the status goes straight to LOADFAILED, which still lets toLoginPage
            // open the verify page.
            LogUtil.d("WelComeActivity 不支持一键登录：{}");
            mOneLoginStatus = OneLoginStatus.LOADFAILED;
            if (isOneKeyLogin) {
                toLoginPage();
            }
        }
    }


    private void toLoginPage() {
        LogUtil.d("WelComeActivity -------toLoginPage{}",mOneLoginStatus);
        // Only LOADING holds the request back; UNKNOWN, LOADFAILED and LOADSUCCESS all reach
        // oneLogin, so a device where pre-verification never ran still tries the verify page.
        switch (mOneLoginStatus) {
            case UNKNOWN:
            case LOADFAILED:
            case LOADSUCCESS://启动一键登录
                oneLogin();
                break;
            case LOADING: {
                break;
            }
        }
    }

    private void oneLogin() {
        // The verify page takes its layout from OneLoginAdapter and is told not to close itself,
        // so registerPage closes it with finishOAuthPage.
        SecVerify.setAdapterClass(OneLoginAdapter.class);
        SecVerify.autoFinishOAuthPage(false);
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(final int code, String result) {
                LogUtil.d("WelComeActivity 页面：{} {}",code,result);
                // Any page report ends the pending request, so later pre-verify results no longer
                // call toLoginPage.
                isOneKeyLogin = false;
                hideLoading();
                // After 300 ms the code picks the next step: 6119150 finishes this activity,
                // 6119140 does nothing, and any other code opens the account station's phone login
                // and clears the activity stack.
                tv_skip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(code == 6119150){
                            finish();
                        }else if(code == 6119140){

                        }else{
                            Router.Account.createAccountStation()
                                    .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                                    .setAction("phone")
                                    .setFrom("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                                    .setAnimal(7, 7)
                                    .clearActivities()
                                    .start(WelcomeActivity.this);
                        }


                    }
                },300);

            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                LogUtil.d("WelComeActivity 登录成功：{}",data.getOperator());
                tokenToPhone(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                LogUtil.d("WelComeActivity 登录失败：{}",e.getMessage());
                hideLoading();

               // A token failure closes the SDK progress dialog and, after 300 ms, also falls back
               // to the phone login station.
               tv_go.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       CommonProgressDialog.dismissProgressDialog();
                       Router.Account.createAccountStation()
                               .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                               .setAction("phone")
                               .setFrom("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                               .setAnimal(7, 7)
                               .clearActivities()
                               .start(WelcomeActivity.this);
                   }
               },300);

            }
        });
    }

    /**
     * Closes any progress dialog first. For a non-null result it shows a new dialog and posts the
     * op token, token and operator through a presenter created on first use; a null result leaves
     * no dialog open.
     */
    private void tokenToPhone(VerifyResult data) {
        CommonProgressDialog.dismissProgressDialog();
        if (data != null) {
            CommonProgressDialog.showProgressDialog(this);
            if (presenter == null) {
                presenter = new AccountPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
            }
            presenter.postMiaoyanToken(data.getOpToken(), data.getToken(), data.getOperator());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        // Reads the same key as onCreate, so exactly one branch runs: while it is true or absent,
        // an agreement check is posted through EventBus.postMain instead of pre-verifying.
        boolean isFristOpen =SPTools.getAppSP().getBoolean("privacy_protocol_show", true);
        Log.e("onWindowFirstShow","onWindowFirstShow::::"+isFristOpen);
        if(isFristOpen) {
            EventBus.postMain(ApplicationEvent.class).onAgreementCheck(this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoading() {
        mOneLoginStatus = OneLoginStatus.LOADING;
    }

    @Override
    public void onSuccess() {
        // Same status handling as the preVerify callbacks, for results that arrive through these
        // callbacks instead.
        mOneLoginStatus = OneLoginStatus.LOADSUCCESS;
        if (isOneKeyLogin) {
            toLoginPage();
        }
    }

    @Override
    public void onFailed() {
        mOneLoginStatus = OneLoginStatus.LOADFAILED;
        if (isOneKeyLogin) {
            toLoginPage();
        }
    }

    @Override
    public void registerPage(String phone, String sig) {
        LogUtil.d("WelComeActivity 调用注册页面");
        // Reuses AppTools.thirdBundle when it is set, so phone and sig are added into it;
        // otherwise a new Bundle carries only those two keys.
        Bundle args = new Bundle();
        if(AppTools.thirdBundle!=null){
            args = AppTools.thirdBundle;
        }
        args.putString("phone",phone);
        args.putString("sig",sig);
        Router.Account.createAccountStation()
                .setAction("submit_register")
                .setVerifyType(AccountConstant.VERIFY_TYPE_REGISTER)
                .setArgs(args)
                .clearActivities()
                .start(this);
        // The verify page was told not to close itself, so it is closed here once the register
        // station starts.
        SecVerify.finishOAuthPage();
    }

    @Override
    public void needPreVerify() {
        // Starts pre-verification again, which sets the status back to LOADING when verification
        // is supported.
        preVerify();
    }

    @Override
    public void showLoading() {
        // Keeps at most one loading popup on screen. Back press, an outside touch and dragging do
        // not close it, so it stays until hideLoading dismisses it.
        if (loadingPopupView != null && loadingPopupView.isShow()) return;
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)//按返回,是否关闭弹窗
                .dismissOnTouchOutside(false)//点击外部,是否关闭弹窗
                .hasShadowBg(true)//是否有熏黑效果
                .hasStatusBarShadow(false)
                .enableDrag(false)//是否启用弹窗拖拽
                .asCustom(new TipsLoadDialog(this, "加载中"));
        loadingPopupView.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no popup was ever created; a popup that is already closed gets dismiss
        // called again.
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    private class Item {
        /**
         * One banner page: a drawable resource id and a tip split into two lines by a newline.
         */
        public Item(int rsLogId, String tips) {
            this.rsLogId = rsLogId;
            this.tips = tips;
        }

        public int rsLogId;
        public String tips;

    }

    /**
     * Only creates holders from welcome_activity_home_item; binding is left to the anonymous
     * subclass in initBanner.
     */
    private abstract class MyBannerAdapter<T> extends BannerAdapter<T, MyViewHolder> {
        public MyBannerAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public MyViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.welcome_activity_home_item, parent, false);
            return new MyViewHolder(view);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_logo;
        private TextView tv_tips;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_tips = itemView.findViewById(R.id.tv_tips);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, with their request code, as an install-apk event.
        if (Activity.RESULT_OK == resultCode) {
            EventBus.postMain(ApplicationEvent.class).onInstallApk(requestCode);
        }
    }

    @Override
    public void loginAccount(Account models) {

    }

    @Override
    public void showAds(AdEntity ad) {

    }
}
