/*
 * Edits a topic's abstract. The screen slides up on entry, prefills the field from the router's
 * content, and limits input with EnglishCharFilter(200). The EditText is handed to
 * TopicAbstractInputLayoutView, which calls back through its save listener. Both that callback and
 * the publish button lead to updateTopicAbstract. It rejects text with forbidden words locally,
 * otherwise sends topicId and the content through trendsModifyStatus, then posts
 * LogicDataUpdateEvent and finishes on success. finish is overridden to reset the input view and
 * play the slide-down exit, so each close path gets both.
 */
package com.ixvirio.app.wucai.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.TopicAbstractEditActivityStation;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.common.utils.StatusBarUtil;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.widget.input.TopicAbstractInputLayoutView;

/**
 * Description：话题简介编辑页
 */
public class TopicAbstractEditActivity extends BaseCompatActivity {
    private RelativeLayout actionBar;
    private TextView tvCancel;
    private TextView tvPublish;
    private EditText etContent;
    private TopicAbstractInputLayoutView mIlvRoot;
    private ConstraintLayout cl_parent;
    private BasePopupView loadingPopupView;
    private TrendsRepository trendsRepository;

    /**
     * oldContent and topicId come from the router station; oldContent only drives the initial hint
     * and text.
     */
    private String oldContent;
    private long topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set; 0 means no exit animation for the screen underneath.
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_topic_abstract_edit);
        TopicAbstractEditActivityStation getStation = Router.Wucai.getTopicAbstractEditActivityStation(getIntent());
        topicId = getStation.getTopicId();
        oldContent = getStation.getContent();
        initView();
        bindClick();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void finish() {
        // The input view is reset before the activity actually finishes.
        mIlvRoot.reset();
        super.finish();
        // Pairs with the push-up entry animation in onCreate.
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView() {
        mIlvRoot = (TopicAbstractInputLayoutView) findViewById(R.id.ilv_root);
        actionBar = findViewById(R.id.actionBar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, actionBar);
        tvCancel = findViewById(R.id.tv_cancel);
        tvPublish = findViewById(R.id.tv_publish);
        etContent = findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(oldContent)) {
            etContent.setHint("");
        }
        etContent.requestFocus();
        if (oldContent != null && !oldContent.isEmpty()) {
            etContent.setText(oldContent);
            etContent.setSelection(oldContent.length());
        }
        // The filters are set after the prefill above, so oldContent is not run through this 200
        // limit; only later edits are.
        InputFilter[] filters = {new EnglishCharFilter(200)};
        etContent.setFilters(filters);
        // The view must have the EditText before updateDeleteSaveBtn reads its state.
        mIlvRoot.setEditText(etContent);
        mIlvRoot.updateDeleteSaveBtn();
        mIlvRoot.setInputListener(new TopicAbstractInputLayoutView.InputListener() {
            @Override
            public void save() {
                // Reads the text at save time, the same way the publish button does.
                String content = etContent.getText().toString();
                updateTopicAbstract(content);
            }
        });
        mIlvRoot.attachActivity(this);
        etContent.requestFocus();
        etContent.postDelayed(() -> {
            KeyboardUtil.showKeyboard(etContent);
        }, 500);
    }

    private void initData() {
        // updateTopicAbstract uses this repository.
        trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    }

    private void bindClick() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIlvRoot.reset();
                finish();
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                updateTopicAbstract(content);
            }
        });

        // During press and drag, the parent is asked not to intercept touches, so the field
        // receives the scroll gesture. The request is released on any other action. Returning
        // false leaves normal EditText handling in place.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    private void updateTopicAbstract(String content) {
        // Checked before any loading or network call; blocked text only shows a toast and leaves
        // the screen open.
        if (WCForbidWord.checkWordFilter(content)) {
            TipsToastTools.showErrorToastShort(this, "发表内容包含违规词，无法发表");
            return;
        }

        showLoading();
        trendsRepository.trendsModifyStatus(new DefaultSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        hideLoading();

                        // Notifies LogicDataUpdateEvent subscribers on the main thread before the
                        // screen closes.
                        EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(1L, ""));

                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        // When checkUserIsForbid returns true, the generic error display is
                        // skipped; the screen stays open with the text intact.
                        if (ProfileHelper.checkUserIsForbid(t)) {
                            return;
                        }
                        WCHelper.commonRequestErr(TopicAbstractEditActivity.this, true, 0, t);
                    }
                }, topicId,
                content);
    }

    public void showLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        // Builds a popup that ignores back presses and outside touches, so only hideLoading closes
        // it.
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(this, "加载中"));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The screen closes only when the trimmed text is empty, e.g. "
        // " closes it but "a" does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
