/*
 * Family search screen: typing a keyword and pressing the keyboard's search action clears the
 * current results, shows the progress bar and passes the word to a FamilyCratePresenter, which
 * answers through showFamilySearchList or showFamilySearchFail. The result list searchList is
 * shared with the adapter, so each change to it is followed by notifyDataSetChanged. initView must
 * run before initData and bindListener, because the listeners and the presenter callbacks use the
 * views and the adapter it creates. Once a search starts or finishes, only one of the result
 * group, the not-found text and the progress bar is visible.
 */
package com.ixvirio.app.wucai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.utils.extras.KeyboardUtils;
import com.ixvirio.app.wucai.adapter.FamilySearchAdapter;
import com.ixvirio.app.wucai.presenter.FamilyCratePresenter;
import com.ixvirio.app.wucai.repository.entity.family.FamilySearchEntity;
import com.ixvirio.app.wucai.view.FamilySearchView;
import com.ixvirio.app.wucai.view.widget.SlideBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 家族搜索页
 */
public class FamilySearchActivity extends BaseActivity implements FamilySearchView {
    private ConstraintLayout parent;
    private View statusBar;
    private ImageView ivBack;
    private CleanableEditText etSearch;
    private ProgressBar progress;
    private TextView tvNotFount;
    private Group groupResult;
    private TextView tvResult;
    private RecyclerView rvSearch;

    private FamilyCratePresenter presenter;
    private FamilySearchAdapter searchAdapter;
    /**
     * Handed to the adapter at construction. The activity only changes this instance in place and
     * never reassigns it.
     */
    private List<FamilySearchEntity.SearchEntity> searchList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入动画
        overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
        setContentView(R.layout.activity_family_search);
        initView();
        initData();
        bindListener();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        //设置状态栏高度和字体颜色
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);

        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        etSearch.setClearDrawableVisible(true);
        // Focus and the soft keyboard are requested 300 ms later through the view's message queue,
        // not directly inside onCreate, so the calls run after onCreate has returned.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.setFocusable(true);
                etSearch.requestFocus();
                KeyboardUtils.openSoftKeyboard(etSearch);
            }
        }, 300);
        progress = findViewById(R.id.progress);
        tvNotFount = findViewById(R.id.tv_not_fount);
        groupResult = findViewById(R.id.group_result);
        tvResult = findViewById(R.id.tv_result);
        rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchAdapter = new FamilySearchAdapter(searchList);
        View contactsFooterView = getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvSearch, false);
        // The footer goes in at index 0 of the adapter's footer positions, not among the result
        // rows held in searchList.
        searchAdapter.addFooterView(contactsFooterView, 0);
        rvSearch.setAdapter(searchAdapter);
        SlideBackLayout slideBackLayout = new SlideBackLayout(this, rvSearch);
        slideBackLayout.bind();
    }

    private void initData() {
        presenter = new FamilyCratePresenter();
        // The presenter keeps this activity as its search view, which is how the two result
        // callbacks below are reached.
        presenter.setSearchView(this);
    }

    private void bindListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当输入第一个字符为空格是清空输入框
                if (s.length() == 1 && s.toString().trim().equals("")) {
                    etSearch.getText().clear();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other IME actions return false, so they keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWord = etSearch.getText().toString();
                    // An empty field consumes the search action without hiding the keyboard or
                    // sending a request.
                    if (TextUtils.isEmpty(searchWord)) {
                        return true;
                    }
                    KeyboardUtils.closeSoftKeyboard(etSearch);
                    //搜索数据的处理
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                    groupResult.setVisibility(View.GONE);
                    tvNotFount.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    //调用接口，进行搜索
                    presenter.familySearch(searchWord);
                    return true;
                }
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showFamilySearchList(FamilySearchEntity searchEntity) {
        // The progress bar is hidden on every outcome. A null or empty list shows only the
        // not-found text. Otherwise the rows are appended to the list that was emptied when the
        // search began.
        progress.setVisibility(View.GONE);
        List<FamilySearchEntity.SearchEntity> list = searchEntity.getList();
        if (list != null && list.size() != 0) {
            groupResult.setVisibility(View.VISIBLE);
            searchList.addAll(list);
            searchAdapter.notifyDataSetChanged();
        } else {
            tvNotFount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFamilySearchFail() {
        // The failure path ends the same way as an empty result.
        progress.setVisibility(View.GONE);
        tvNotFount.setVisibility(View.VISIBLE);
    }
}
