/*
 * Lets the user name a new family and pick one of two join modes, then asks a presenter to create
 * it. onCreate finds the views, renders a description taken from the launch intent, builds the
 * presenter with this activity as its view, and then binds the listeners. The confirm button and
 * the keyboard's done action both go through createFamily, which checks the name locally before
 * calling the presenter. The presenter answers through showFamilyCreateSuc or
 * showFamilyCreateFail. A name-exists failure stores the name and family id in fields, and the
 * text watcher reads them to show or hide the existing-family group as the user edits.
 */
package com.ixvirio.app.wucai.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.utils.HtmlUtil;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.wucai.presenter.FamilyCratePresenter;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FamilyCreateView;

/**
 * 家族创建页
 */
public class FamilyCreateActivity extends BaseActivity implements FamilyCreateView {

    private View statusBar;
    private RelativeLayout actionBar;
    private TextView tvCancel;
    private TextView tvSure;
    private CleanableEditText etName;
    private TextView tvModeAdmin, tvModeNoting;
    private Group groupExit;
    private TextView tvSee;
    /**
     * Starts at 0, the value the tvModeAdmin click also sets; tvModeNoting sets 1, and the value
     * goes to the presenter unchanged.
     */
    private int joinMode = 0;
    private TextView tvDesc;

    /**
     * Null until a name-exists failure, so the equals check in afterTextChanged is false until
     * then; afterwards, retyping that exact name shows the group again.
     */
    private String exitName; // 已存在的家族名字
    /**
     * Stays 0 until showFamilyCreateFail fills it; tvSee opens the family with whatever id this
     * holds.
     */
    private int gidExit; // 已存在的家族ID
    private FamilyCratePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-up entry animation, paired with the slide-down exit set in finish.
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_family_create);
        // initView must run before initData, which writes into tvDesc, and bindListener runs last
        // so every view it uses is already found.
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        statusBar =  findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        actionBar = findViewById(R.id.actionBar);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        etName = findViewById(R.id.et_name);
        etName.setFilters(new InputFilter[]{
                new EnglishCharFilter(20)
        });

        tvModeAdmin = findViewById(R.id.tv_mode_admin);
        tvModeNoting = findViewById(R.id.tv_mode_nothing);
        tvDesc = findViewById(R.id.tv_desc);
        groupExit = findViewById(R.id.group_exit);
        tvSee = findViewById(R.id.tv_see);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    private void initData() {
        String desc = Router.Wucai
                .getFamilyCreateActivityStation(getIntent()).getCreateDesc();

        // The description comes from the router station on the launch intent and is rendered as
        // HTML into this TextView.
        tvDesc.setText(HtmlUtil.fromHtml(desc, tvDesc));

        presenter = new FamilyCratePresenter();
        // Registers this activity so the presenter can call showFamilyCreateSuc and
        // showFamilyCreateFail.
        presenter.setCreateView(this);
    }

    private void bindListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFamily();
            }
        });
        tvModeAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinMode = 0;
                setDrawable(tvModeAdmin, tvModeNoting);
            }
        });
        tvModeNoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinMode = 1;
                setDrawable(tvModeNoting, tvModeAdmin);
            }
        });

        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.gotoFamilyDetails(gidExit);
            }
        });

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; returning false for others leaves them to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    createFamily();
                    return true;
                }
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone blank first character is wiped, e.g. typing " " into an empty box;
                // clearing re-enters this method with length 0, which greys the button.
                if (s.length() == 1 && s.toString().trim().equals("")) {
                    etName.getText().clear();//删除当前所有字符
                }

                // Button styling is only visual; createFamily repeats the empty check on its own.
                if (s.toString().length() > 0) {
                    tvSure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
                    tvSure.setTextColor(0xFFFFFFFF);
                    // Exact, case-sensitive match against the name the server reported as taken.
                    if (s.toString().equals(exitName)) {
                        groupExit.setVisibility(View.VISIBLE);
                    } else {
                        groupExit.setVisibility(View.GONE);
                    }
                } else {
                    groupExit.setVisibility(View.GONE);
                    tvSure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
                    tvSure.setTextColor(Color.parseColor("#555555"));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 创建家族
    private void createFamily() {
        String name = etName.getText().toString();
        // An empty name returns silently with no toast.
        if(TextUtils.isEmpty(name)){
            return;
        }
        // Local word check, so a name it flags never reaches the presenter.
        if(WCForbidWord.checkWordFilter(name)){
            TipsToastTools.showErrorToastShort(this, "家族名包含违规词语，创建失败");
            return;
        }
        presenter.familyCreate(name, joinMode);
    }

    /**
     * Puts the check icon on the right of selectedView and removes it from otherView. setBounds is
     * required because setCompoundDrawables uses the drawable's own bounds, and an unbounded
     * drawable would not show.
     */
    private void setDrawable(TextView selectedView, TextView otherView) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_create_mode_select);
        drawable.setBounds(0, 0, SizeUtils.dp2px(19), SizeUtils.dp2px(12));
        selectedView.setCompoundDrawables(null, null, drawable, null);
        otherView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, including the cancel button and the success path.
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    @Override
    public void showFamilyCreateSuc() {
        TipsToastTools.showOKToastShort(this, "创建成功");
        finish();
    }

    @Override
    public void showFamilyCreateFail(RequestError e) {
        // 处理封禁逻辑
        if (ProfileHelper.checkUserIsForbid(e)){
            // If ProfileHelper handles the error as a forbid case, nothing else is shown and the
            // page stays open.
            return;
        }
        // A name-exists error keeps the page open so the user can rename the family or view the
        // existing one; any other error toasts and closes.
        if (e.getCode() == ErrorCodeConstant.ERROR_CODE_FAMILY_NAME_EXIT) {
            exitName = etName.getText().toString();
            // The error content is parsed as the existing family's id in decimal text.
            gidExit = Integer.parseInt(e.getContent());
            groupExit.setVisibility(View.VISIBLE);

        } else {
            TipsToastTools.showToast("创建失败");
            finish();
        }
    }
}
