/*
 * Shows one category of labels and lets the user select several of them, or pick exactly one for
 * the work-domain type. The category and gender come from the router intent: buildLabelList turns
 * them into unselected rows and sets the title. loadLabels then moves any previously selected
 * names to the top as selected rows. Taps and labels returned from the add-label screen both go
 * through handleLabelSelection. At ten selections that path locks the list so that only selected
 * rows stay enabled. finishWithResult returns the selected names, while the work-domain type
 * returns the tapped name at once.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.model.LabelModel;
import com.ixvirio.app.singleton.home.view.adapter.LabelAdapter;
import com.ixvirio.app.ui.component.view.recyclerview.DividerItemDecoration2;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.router.Router;
import com.ixvirio.router.singleton.SelectLabelStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectLabelActivity extends SingleBaseActivity implements LabelAdapter.LabelAddListener {
    @BindView(R.id.rlv_label)
    RecyclerView mRlvLabel;

    /**
     * Request code that onActivityResult matches to recognise the add-label screen's result.
     */
    private static final int REQUEST_CODE_ADD_LABEL = 30000;
    private LabelAdapter labelAdapter;
    /**
     * Label rows backing the adapter, with selected rows moved to the front; it is edited in place
     * and handed back to the adapter after changes.
     */
    private List<LabelModel> labels;
    /**
     * Selected label names in display order. It may be null after loadLabels when the intent
     * carries none, until the first toggle creates a list.
     */
    private ArrayList<String> selectedLabels;
    private int gender;
    private int labelType = 0;
    /**
     * Set as a side effect of buildLabelList, and stays 0 when labelType matches no case.
     */
    private int titleResId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_label;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // initData must come before initView, because buildLabelList, called from initData, sets
        // the titleResId that initView shows.
        initData();
        initView();
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        HomeComponent.builder()
                .singletonComponent(getSingletonComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    private void initData() {
        SelectLabelStation station = Router.Singleton.getSelectLabelStation(getIntent());
        gender = station.getSex();
        labelType = station.getLabelType();
        LogUtils.Logger.debug("labelType:{}", labelType);
        labels = new ArrayList<>();
        labels.addAll(buildLabelList());

        // This empty list is replaced in loadLabels by whatever the intent carries, including
        // null.
        selectedLabels = new ArrayList<>();
    }

    private void removeLabel(List<LabelModel> labelModels, String label) {
        // Only the first row with the given name is removed. Returning right after the removal
        // also keeps the for-each loop from advancing over the changed list, which would throw
        // ConcurrentModificationException.
        for (LabelModel model : labelModels) {
            if (label.equals(model.getName())) {
                labelModels.remove(model);
                return;
            }
        }
    }

    private void initView() {
        titleBar.setTitle(titleResId);
        loadLabels();
    }

    private void loadLabels() {
        SelectLabelStation station = Router.Singleton.getSelectLabelStation(getIntent());
        // If no list was passed, this becomes null until a label is toggled, and finishWithResult
        // then leaves out the selection extra.
        selectedLabels = station.getSelectedLabels();
        // Each passed name is taken out of the built list and re-added as a selected row at the
        // top, in passed order. For example, built [A, B, C] and passed [C, X] give [C selected, X
        // selected, A, B]; X was not in the list, so its removal does nothing.
        if (selectedLabels != null) {
            List<LabelModel> topModels = new ArrayList<>();
            for (String selectedLabel : selectedLabels) {
                removeLabel(labels, selectedLabel);
                LabelModel labelModel = new LabelModel();
                labelModel.setName(selectedLabel);
                labelModel.setSelected(true);
                topModels.add(labelModel);
            }
            labels.addAll(0, topModels);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration2 itemDecoration2 = new DividerItemDecoration2(this, layoutManager.getOrientation(), R.drawable.shape_divider);
        labelAdapter = new LabelAdapter(labels);
        labelAdapter.setLabelAddListener(this);
        mRlvLabel.setLayoutManager(layoutManager);
        mRlvLabel.addItemDecoration(itemDecoration2);
        mRlvLabel.setAdapter(labelAdapter);

        // Ten or more preselected labels lock the list, and setAllSelected(false) leaves only the
        // selected rows enabled. A full refresh is needed because the models changed after
        // setAdapter.
        if (selectedLabels != null && 10 <= selectedLabels.size()) {
            labelAdapter.setSelectable(false);
            setAllSelected(labels, false);
            labelAdapter.notifyDataSetChanged();
        }

    }

    private List<LabelModel> buildLabelList() {
        List<LabelModel> labelModels = new ArrayList<>();
        List<String> labelNames = new ArrayList<>();

        // Types 0 and 1 choose the array by gender: gender 0 gives the male array for type 0 and
        // the female array for type 1. Any other labelType leaves labelNames empty, so an empty
        // list is returned.
        switch (labelType) {
            case 0:  //关注的Label
                titleResId = R.string.edit_profile_select_label_title_focus;
                if (gender == 0) {
                    labelNames = Arrays.asList(getResources().getStringArray(R.array.label_appreciate_male));
                } else {
                    labelNames = Arrays.asList(getResources().getStringArray(R.array.label_appreciate_female));
                }
                break;
            case 1:  //我的标签
                titleResId = R.string.edit_profile_select_label_title_my_tags;
                if (gender == 0) {
                    labelNames = Arrays.asList(getResources().getStringArray(R.array.label_characters_female));
                } else {
                    labelNames = Arrays.asList(getResources().getStringArray(R.array.label_characters_male));
                }
                break;
            case 2:  //运动
                titleResId = R.string.edit_profile_select_label_title_sport;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_sports));
                break;
            case 3:  //音乐
                titleResId = R.string.edit_profile_select_label_title_music;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_musics));
                break;
            case 4:  //美食
                titleResId = R.string.edit_profile_select_label_title_food;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_foods));
                break;
            case 5:  //电影
                titleResId = R.string.edit_profile_select_label_title_movie;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_movies));
                break;
            case 6:  //书籍
                titleResId = R.string.edit_profile_select_label_title_book;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_books));
                break;
            case 7:  //旅游
                titleResId = R.string.edit_profile_select_label_title_travel;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_travels));
                break;
            case 8:
                titleResId = R.string.edit_profile_select_label_title_tv;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_shows));
                break;
            case 9:
                titleResId = R.string.edit_profile_select_label_title_game;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_games));
                break;
            case 10:
                titleResId = R.string.edit_profile_select_label_title_work_domain;
                labelNames = Arrays.asList(getResources().getStringArray(R.array.label_work_domain));
                break;

        }

        if (labelNames.size() > 0) {
            for (String label : labelNames) {
                LabelModel labelModel = new LabelModel();
                labelModel.setName(label);
                labelModels.add(labelModel);
            }
        }

        return labelModels;
    }


    @Override
    public void openAddLabel() {
        Router.Singleton
                .createAddLabelStation()
                .setLabelType(labelType)
                .startForResult(this, REQUEST_CODE_ADD_LABEL);
    }

    @Override
    public void onLabelClick(LabelModel labelModel, int position) {
        handleLabelSelection(labelModel, position);
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        // When selectedLabels is null the result carries no selection extra, but it still reports
        // RESULT_OK.
        if(selectedLabels != null) {
            intent.putExtra("extra_key_selected_labels", selectedLabels);
        }
        setResult(RESULT_OK, intent);
        super.finishWithResult();
    }

    private void handleLabelSelection(LabelModel labelModel, int position) {
        if (labelModel == null) {
            return;
        }

        // Work-domain mode is single choice: the tapped name is returned under
        // extra_key_work_domain and the screen closes, with no selection state changed.
        if (labelType == 10) {  //设置职业领域直接返回上一页
            Intent intent = new Intent();
            intent.putExtra("extra_key_work_domain", labelModel.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (selectedLabels == null) {
                selectedLabels = new ArrayList<>();
            }
            updateSelection(labels, selectedLabels, labelModel, position);
            // Reaching ten selections locks the list. For example, with nine selected, tapping a
            // tenth makes the size 10 and every unselected row is disabled. An added label that
            // makes eleven is locked again here after updateSelection unlocked the list.
            if (10 <= selectedLabels.size()) {
                labelAdapter.setSelectable(false);
                setAllSelected(labels, false);
                labelAdapter.setLabels(labels);
            }
        }
    }

    private void updateSelection(List<LabelModel> labelModels, List<String> selectedLabels, LabelModel model, int position) {
        LogUtils.Logger.debug("LabelModel name:{} isSelected:{}", model.getName(), model.isSelected());

        // The model's own state is flipped, so a tap selects an unselected row and deselects a
        // selected one.
        boolean selected = !model.isSelected();

        // Position -1 marks a label from the add screen, which goes to the front of both the names
        // and the rows. A row tapped in place only needs that one item refreshed.
        boolean addToTop = position == -1;
        updateSelectedList(selectedLabels, model.getName(), selected, addToTop);

        LogUtils.Logger.debug("selectedLabel size:{}", selectedLabels.size());
        model.setSelected(selected);

        if (position == -1) {
            // Any existing row with the same name is dropped first, so the label appears once, at
            // the top.
            removeLabel(labelModels, model.getName());
            labelModels.add(0, model);
            labelAdapter.setLabels(labelModels);
        } else {
            labelAdapter.notifyItemChanged(position);
        }

        // Any toggle while the list is locked re-enables every row, whether it deselects an
        // enabled row or adds a label; handleLabelSelection locks it again if the count is still
        // ten or more. For example, at ten, deselecting one leaves nine and the list stays
        // unlocked.
        if (!labelAdapter.isSelectable()) {
            labelAdapter.setSelectable(true);
            setAllSelected(labelModels, true);
            labelAdapter.setLabels(labelModels);
        }
    }

    private void updateSelectedList(List<String> selectedName, String name, boolean isSelected, boolean addToTop) {
        // Names are never duplicated: a selected name is added only if absent, at the front when
        // addToTop is set, and a deselected name is removed.
        if (isSelected && !selectedName.contains(name)) {
            if (addToTop) {
                selectedName.add(0, name);
            } else {
                selectedName.add(name);
            }
        } else if (!isSelected && selectedLabels.contains(name)) {
            selectedName.remove(name);
        }
    }

    /**
     * Changes only the enabled flag, never the selection. False makes each row's enabled state
     * match its selected state, and true enables every row.
     */
    private void setAllSelected(List<LabelModel> labelModels, boolean selected) {
        for (LabelModel model : labelModels) {
            if (!selected) {
                model.setEnabled(model.isSelected());
            } else {
                model.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen carrying a non-empty add_label is handled. It takes
        // the same path as a tap, with position -1.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_ADD_LABEL) {
                if (data != null) {
                    String label = data.getStringExtra("add_label");
                    if (!TextUtils.isEmpty(label)) {
                        LabelModel labelModel = new LabelModel();
                        labelModel.setName(label);
                        handleLabelSelection(labelModel, -1);
                    }
                }
            }
        }
    }
}
