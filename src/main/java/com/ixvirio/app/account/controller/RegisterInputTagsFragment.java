/*
 * Shows the tags passed in the arguments as checkboxes in a FlexboxLayout, in rows of alternately
 * three and two. It then re-checks the tags already chosen. Checkbox changes keep selectedTagList
 * in sync, up to six tags, and next-step is enabled only while the list is non-empty. The button
 * posts the list as RegisterInputTagListEvent. onViewCreated calls initViews first, because
 * everything after it uses nextStepButton and tagFlexboxLayout.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shizhefei.eventbus.EventBus;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.ClickGuard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegisterInputTagsFragment extends MoreStepFragment implements CompoundButton.OnCheckedChangeListener {
	private View rootView;
	private FlexboxLayout tagFlexboxLayout;
	private TitleBarView titleBar;
	private Button nextStepButton;
	private List<String> allTagList;
	private List<String> selectedTagList;
	private Map<CheckBox, String> checkBoxTagMap = new LinkedHashMap<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_fragment_tag_list, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Either key may be missing; the checks below replace a missing list with an empty
			// one, so later code never sees null.
			allTagList = bundle.getStringArrayList("ALL_TAG_LIST");
			selectedTagList = bundle.getStringArrayList("SELECTED_TAG_LIST");
		}

		if (allTagList == null) {
			allTagList = new ArrayList<>();
		}
		if (selectedTagList == null) {
			selectedTagList = new ArrayList<>();
		}
		// With no preselected tags the user cannot continue until checking one.
		if (selectedTagList.size() == 0) {
			nextStepButton.setEnabled(false);
		}
		if (checkBoxTagMap != null) {
			checkBoxTagMap.clear();
		}
		// Each row starts at index 0, 3, 5, 8, 10 and so on. The step is 3 when lineChangeCount is
		// even and 2 when odd, giving rows of 3, 2, 3, 2.
		int lineChangeIndex = 0; //换行位置
		int lineChangeCount = 0; //换行数
		for (int i = 0, len = allTagList.size(); i < len; i++) {
			//添加内容
			CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.tag_text, tagFlexboxLayout, false);
			checkBox.setText(allTagList.get(i));
			tagFlexboxLayout.addView(checkBox);
			checkBox.setOnCheckedChangeListener(this);
			if (i == lineChangeIndex) {
				FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) checkBox.getLayoutParams();
				// Forces this checkbox to begin a new line, whatever width is left on the current
				// one.
				layoutParams.setWrapBefore(true);
				lineChangeIndex += (lineChangeCount % 2 == 0) ? 3 : 2; //第奇数行每行3个,偶数行每行两个
				lineChangeCount++;
			}

		}
		updateCheckBoxStates();
	}

	/**
	 * For each selected tag it scans every child and checks all whose text matches, so the cost is
	 * selected tags times children.
	 */
	private void updateCheckBoxStates() {
		if (selectedTagList != null) {
			for (String selectedTag : selectedTagList) {
				for (int i = 0, len = tagFlexboxLayout.getChildCount(); i < len; i++) {
					CheckBox checkBox = (CheckBox) tagFlexboxLayout.getChildAt(i);
					if (checkBox.getText().toString().equals(selectedTag)) {
						// detach the listener so restoring the state does not add the tag to the list being iterated
						checkBox.setOnCheckedChangeListener(null);
						checkBox.setChecked(true);
						checkBox.setOnCheckedChangeListener(this);
					}
				}
			}
		}
	}

	private View.OnClickListener tagClickListener = new ClickGuard.OnSafeClickListener() {
		@Override
		protected void onSafeClick(View v) {
			// Sends the fragment's own selectedTagList object, not a built copy.
			if (v == nextStepButton) {
				EventBus.withActivity(getActivity()).postMain(RegisterInputTagListEvent.class).onCompleteSelectTag(selectedTagList);
			}
		}
	};

	private void initViews(View rootView) {
		tagFlexboxLayout = (FlexboxLayout) rootView.findViewById(R.id.flex_tag);
		titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
		nextStepButton = (Button) rootView.findViewById(R.id.registerinputphone_nextStep_button);
		nextStepButton.setOnClickListener(tagClickListener);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		if (isChecked) {
			// At six tags a seventh check is undone. setChecked(false) re-enters this method with
			// isChecked false, and remove finds nothing to drop because the text was never added.
			if (selectedTagList.size() < 6) {
				selectedTagList.add(buttonView.getText().toString());
			} else {
				buttonView.setChecked(false);
				LoadingDialog.showHint(getContext(), R.string.account_tag_select_too_more_hint, 1000L);
			}
		} else {
			// List.remove(Object) drops only the first equal entry.
			selectedTagList.remove(buttonView.getText().toString());
		}
		// Keeps next-step in step with whether any tag is selected after each change.
		if (selectedTagList.size() == 0) {
			nextStepButton.setEnabled(false);
		} else {
			nextStepButton.setEnabled(true);
		}

	}

	/**
	 * Only delegates to the parent; this fragment releases nothing of its own here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
