/*
 * Lets a family's chief rename the family. The screen reads the family details and id from the
 * launching intent, fills in the current name, and enables the ensure button only while the typed
 * name is non-empty and differs from that name. Tapping ensure rejects forbidden words, then
 * either sends the name through FamilyRepository.updateFamilyInfo or, when the local free-rename
 * count is used up, opens the rename card purchase dialog. The activity is registered on EventBus
 * as a PayResultEvent, so a matching payment success restores one free rename and resubmits the
 * name on a Handler timer. The free count held in detailsEntity decides which way each submission
 * goes.
 */
package com.ixvirio.app.wucai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.FamilyNameSetActivityStation;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.dialog.contacts.FamilySetNameTimeBuyDialog;
import com.ixvirio.app.wucai.event.PayEvent;
import com.ixvirio.app.wucai.event.PayResultEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

public class FamilyNameSetActivity extends BaseCompatActivity implements PayResultEvent {

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private EditText etName;
    private TextView tvSetDesc;

    private FamilyDetailsEntity detailsEntity;
    /**
     * Stays null when there are no details or the name is empty; updateSaveView compares the typed
     * text against it, so a null oldName lets any non-empty name through.
     */
    private String oldName;
    private FamilyRepository familyRepository;
    /**
     * Narrowed to int from the station's value; it is the id sent with every update request.
     */
    private int familyId;
    /**
     * Runs the post-payment retry loop; onDestroy clears it so no retry fires after the screen is
     * gone.
     */
    private Handler handler = new Handler();
    /**
     * Counts retry passes after payment; it is never reset, so a second payment success on the
     * same screen continues from the earlier count.
     */
    private int againErrCnt;

    private BasePopupView loadingPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_family_name_set);

        // Order matters: oldName must be known before initView fills the field, views must exist
        // before bindListen, and initData writes into tvSetDesc.
        FamilyNameSetActivityStation station = Router.Wucai.getFamilyNameSetActivityStation(getIntent());
        detailsEntity = (FamilyDetailsEntity) station.getFamilyDetails();
        familyId = (int) station.getFamilyId();

        if (detailsEntity != null && !TextUtils.isEmpty(detailsEntity.getName())) {
            oldName = detailsEntity.getName();
        }
        initView();
        bindListen();
        initData();
        EventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the foreground, payFaild is posted to PayEvent subscribers
        // on the main thread.
        EventBus.postMain(PayEvent.class).payFaild();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-down exit applies to cancel and to a successful
        // save alike.
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {

        statusBar = findViewById(R.id.status_bar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        etName = findViewById(R.id.et_name);
        tvSetDesc = findViewById(R.id.tv_set_desc);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        if (!TextUtils.isEmpty(oldName)) {
            // This runs before bindListen attaches the watcher, so it does not call
            // updateSaveView. bindListen sets the ensure button's state once it is listened to.
            etName.setText(oldName);
            etName.setSelection(oldName.length());
        }

        etName.setFilters(new InputFilter[]{new EnglishCharFilter(20)});
        // Swallow the enter key so the name stays on one line
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only a real enter key event; editor actions that arrive with a null
                // event are not consumed.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    private void initData() {
        if (detailsEntity == null) {
            return;
        }
        familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));
        // Assumes chief info is present; a positive free count picks the free-rename text,
        // otherwise the text shows the last name and says a rename card is needed.
        if (detailsEntity.getChief_info().getFree_cnt() > 0) {
            tvSetDesc.setText("首次修改家族名称免费\n之后修改需要使用改名卡");
        } else {
            tvSetDesc.setText("上一次修改：" + detailsEntity.getChief_info().getLast_name() +
                    "\n你的免费修改次数已用完\n再次修改需要使用改名卡");
        }
    }

    private void bindListen() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A lone whitespace character, e.g. a single space typed into an empty field, is
                // cleared; clear() fires this watcher again with empty text, and that pass reaches
                // updateSaveView and disables the button.
                if (s.length() == 1 && s.toString().trim().equals("")) {
                    etName.getText().clear();
                } else {
                    updateSaveView();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyNameSetActivity.this.finish();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a user tap, so any request error other than 780217 is always
                // reported.
                setFamilyNameToServer(false);
            }
        });
        // setOnClickListener makes the view clickable again, so the button state is applied once more.
        updateSaveView();
    }

    private void setFamilyNameToServer(boolean isPayAgain) {
        if (detailsEntity == null) {
            TipsToastTools.showErrorToastShort(this, "网络不给力，请稍后再试");
            return;
        }

        // Sent exactly as typed, without trimming.
        String name = etName.getText().toString();


        // The word check runs before the free-count check, so a name with a forbidden word never
        // opens the purchase dialog.
        if (WCForbidWord.checkWordFilter(name)) {
            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), "家族名称包含敏感词汇，请修改后重试");
            return;
        }

        // With no free renames left locally, no request is made; the purchase dialog is shown
        // instead.
        if (detailsEntity.getChief_info().getFree_cnt() <= 0) {
            new XPopup.Builder(AppUtils.currentActivity())
                    .hasStatusBarShadow(false)
                    .hasShadowBg(false)
                    .asCustom(new FamilySetNameTimeBuyDialog(this, detailsEntity))
                    .show();
            return;
        }

        // familyRepository is non-null here because it is created whenever detailsEntity is
        // non-null, and the null case returned above.
        showLoading();

        familyRepository.updateFamilyInfo(familyId, "name", name, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                hideLoading();
                // Decrements the local copy so the count stays in step with the server after a
                // free rename.
                detailsEntity.getChief_info().setFree_cnt(detailsEntity.getChief_info().getFree_cnt() - 1);
                FamilyNameSetActivity.this.finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();

                RequestError error = HttpErrUtil.parseRequestErr(t);
                if (ProfileHelper.checkUserIsForbid(error)) {
                    return;
                }
                // Server reports no free renames left: offer the rename card purchase
                if (error.getCode() == 780217) {
                    // Zeroing the local count makes later taps open the purchase dialog directly,
                    // without another request.
                    detailsEntity.getChief_info().setFree_cnt(0);
                    new XPopup.Builder(AppUtils.currentActivity())
                            .hasStatusBarShadow(false)
                            .hasShadowBg(false)
                            .asCustom(new FamilySetNameTimeBuyDialog(FamilyNameSetActivity.this, detailsEntity))
                            .show();
                } else {
                    // Retries after payment stay silent until the last attempt
                    if (!isPayAgain || againErrCnt >= 4) {
                        // Example: retry passes run with againErrCnt 1 to 4, so only the fourth
                        // pass reports its error.
                        WCHelper.commonRequestErr(FamilyNameSetActivity.this, true, 0, t);
                    }
                }
            }
        });

    }

    private void updateSaveView() {
        // Example: with oldName "Abc", typing "Abc" again disables the button; "Abcd" enables it.
        if (!TextUtils.isEmpty(etName.getText()) && !etName.getText().toString().equals(oldName)) {
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
            tvEnsure.setClickable(true);
        } else {
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            tvEnsure.setClickable(false);
        }
    }

    public void showLoading() {
        // Reuses the popup already showing, so repeated submits do not stack loading dialogs.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(this, "请稍候..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    public void paySuccess(PayModel payModel) {
        // Only payments tagged with this logic key start the rename retry; other payment results
        // are ignored.
        if ("pay_logic_for_family_set_name".equals(payModel.getLogic())) {
            // Setting the count to 1 lets the resubmission pass the free-count gate in
            // setFamilyNameToServer.
            detailsEntity.getChief_info().setFree_cnt(1);
            // Retry the rename every 30 seconds, at most four times
            handler.post(new Runnable() {
                @Override
                public void run() {
                    againErrCnt += 1;
                    // Increment first, then stop at 5: passes 1 to 4 submit, and the fifth pass
                    // ends the loop without rescheduling.
                    if (againErrCnt >= 5) {
                        return;
                    }
                    setFamilyNameToServer(true);
                    // A successful request finishes the activity, and onDestroy then removes this
                    // pending runnable.
                    handler.postDelayed(this, 1000 * 30);
                }
            });
        }

    }

    @Override
    public void payFail(PayModel payModel) {

    }
}
