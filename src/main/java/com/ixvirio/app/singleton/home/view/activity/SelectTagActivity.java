/*
 * Shows a tag picker: the tags of a category taken from the intent are fetched off the main
 * thread, shown as checkboxes in a FlexboxLayout in alternating rows of three and two, and
 * pre-checked from the intent's selected tags. Every check change goes through onCheckedChanged,
 * which keeps selectedTags between one and six entries. On close the selection is returned as the
 * activity result, or the initial tags when nothing is selected.
 */
package com.ixvirio.app.singleton.home.view.activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.router.CityPickerRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标签选择
 */
public class SelectTagActivity extends SingleBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.flex_tag)
    FlexboxLayout mFlexboxLayout;

    @BindView(R.id.tv_select_tab_tip)
    TextView mTvSelectTabTip;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.fl_content_container)
    RelativeLayout mFlContentContainer;

    /**
     * Tags in the order they were checked. Only onCheckedChanged fills it, and that includes the
     * checks made by restoreCheckedTags.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();

    /**
     * Tags passed in through the intent. When null, nothing is pre-checked and close can return
     * null.
     */
    private ArrayList<String> initialTags;

    /**
     * Held so that onDestroy can stop the tag request.
     */
    private rx.Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read before the load starts so that restoreCheckedTags has them once the tags arrive.
        initialTags = CityPickerRouter.fromTagIntent(getIntent()).getSelectedTags();
        loadTags(CityPickerRouter.fromTagIntent(getIntent()).getTagCategory());
    }

    private void loadTags(int category) {
        // The fetch runs on the io scheduler and its results are delivered on the main thread,
        // where the views are touched.
        subscription = getAppComponent().tagRepository()
                .getTags(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The result arrives untyped and is cast to a list of tag strings.
                        onTagsLoaded((List) o);
                    }

                    public void onTagsLoaded(List<String> list) {
                        showTags(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Replaces the spinner with the failure text. The flex layout stays
                        // hidden.
                        showLoadError();
                    }
                });
    }

    private void showLoadError() {
        // Animates the visibility changes that follow.
        TransitionManager.beginDelayedTransition(mFlContentContainer, new AutoTransition());
        mTvSelectTabTip.setVisibility(View.VISIBLE);
        mTvSelectTabTip.setText(R.string.load_tag_faild);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showTags(List<String> tags) {
        int threshold = 0;
        // threshold is the index that starts a new row, and line counts the rows so far. From 0
        // the steps alternate +3 and +2, so rows start at indexes 0, 3, 5, 8, 10, which gives rows
        // of 3, 2, 3, 2 tags.
        for (int i = 0, size = tags.size(), line = 0; i < size; i++) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(com.ixvirio.app.account.R.layout.tag_text, mFlexboxLayout, false);
            checkBox.setText(tags.get(i));
            mFlexboxLayout.addView(checkBox);
            // The listener is set before restoreCheckedTags runs, so its setChecked calls go
            // through onCheckedChanged and fill selectedTags.
            checkBox.setOnCheckedChangeListener(this);
            if (i == threshold) {
                ((FlexboxLayout.LayoutParams) checkBox.getLayoutParams()).setWrapBefore(true);
                threshold += line % 2 == 0 ? 3 : 2;
                line++;
            }
        }
        restoreCheckedTags();
        TransitionManager.beginDelayedTransition(mFlContentContainer, new AutoTransition());
        mFlexboxLayout.setVisibility(View.VISIBLE);
        mTvSelectTabTip.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        Intent data = new Intent();
        // With no selection the initial tags are returned unchanged, so closing without picking
        // anything keeps the earlier choice.
        if (selectedTags != null && !selectedTags.isEmpty()) {
            data.putStringArrayListExtra("extra_key_selected_tags", selectedTags);
        } else {
            data.putStringArrayListExtra("extra_key_selected_tags", initialTags);
        }
        setResult(RESULT_OK, data);
        super.close();
    }

    private void restoreCheckedTags() {
        if (initialTags == null) return;
        // Each initial tag is compared with every checkbox label. A match is checked under the
        // usual six-tag limit, so if more than six tags are restored, the later ones are unchecked
        // again and a tip is shown.
        for (String saveItem : initialTags) {
            for (int i = 0; i < mFlexboxLayout.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) mFlexboxLayout.getChildAt(i);
                if (checkBox.getText().toString().equals(saveItem)) {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The change is reported to VdsAgent before the selection logic runs.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        String text = buttonView.getText().toString();
        if (isChecked) {
            // At most six tags. Checking a seventh is undone and a tip is shown for 2000 ms. A
            // label that is already listed is not added twice.
            if (selectedTags.size() < 6) {
                if (!selectedTags.contains(text)) {
                    selectedTags.add(text);
                }
            } else {
                // This setChecked call re-enters onCheckedChanged with false. Because the size is
                // six, that call takes the remove branch, remove finds nothing and the list is
                // unchanged.
                buttonView.setChecked(false);
                LoadingDialog.showTip(this, com.ixvirio.app.account.R.string.account_tag_select_too_more_hint, 2000L);

            }
        } else {
            // At least one tag stays selected. Unchecking the only one checks it again, and on
            // that re-entry the text is already present, so nothing is added.
            if (selectedTags.size() > 1) {
                selectedTags.remove(text);
            } else {
                buttonView.setChecked(true);
                LoadingDialog.showTip(this, com.ixvirio.app.account.R.string.account_tag_select_min_hint, 2000L);
            }
        }
    }
}
