/*
 * Lets the user type one label and return it to the caller. The title bar's right button stays
 * disabled until the text field holds at least one character. Tapping the button puts the text in
 * the "add_label" extra, sets RESULT_OK and closes the screen. The title is picked from a label
 * type that Router parses out of the launching intent.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.router.Router;

public class AddLabelActivity extends SingleBaseActivity {
    @BindView(R.id.et_label)
    EditText mEtLabel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills mEtLabel and attaches the text listener that drives onAfterTextChange; the
        // right-button click handler reads mEtLabel, so binding must happen before a click can
        // arrive.
        ButterKnife.bind(this);

        initTitle();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The button starts disabled; onAfterTextChange enables it once the field has text.
        titleBar.setRightButtonEnable(false);
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = mEtLabel.getText().toString();
                // Guards the result: an empty field returns nothing and leaves the screen open,
                // even if the button is somehow enabled.
                if (!TextUtils.isEmpty(label)) {
                    Intent data = new Intent();
                    data.putExtra("add_label", label);
                    setResult(Activity.RESULT_OK, data);
                    closeActivity();
                }
            }
        });
    }

    /**
     * Runs on every text change. Whitespace counts as content here, so typing a single space
     * enables the button.
     */
    @OnTextChanged(R.id.et_label)
    void onAfterTextChange() {
        titleBar.setRightButtonEnable(mEtLabel.getText().length() > 0);
    }

    private void initTitle() {
        // Takes the label type from the intent that launched the screen.
        int type = Router.MainRouter.parseAddLabelParams(getIntent()).getLabelType();
        setTitleByType(type);
    }

    private void setTitleByType(int type) {
        // This title stays for any type outside 1 to 11; for example, type 0 or 12 falls to the
        // default branch and keeps edit_profile_focus.
        int resid = R.string.edit_profile_focus;
        switch (type) {
            case 1:
                resid = R.string.edit_profile_select_label_title_my_tags;
                break;
            case 2:
                resid = R.string.edit_profile_select_label_title_sport;
                break;
            case 3:
                resid = R.string.edit_profile_select_label_title_music;
                break;
            case 4:
                resid = R.string.edit_profile_select_label_title_food;
                break;
            case 5:
                resid = R.string.edit_profile_select_label_title_movie;
                break;
            case 6:
                resid = R.string.edit_profile_select_label_title_book;
                break;
            case 7:
                resid = R.string.edit_profile_select_label_title_travel;
                break;
            case 8:
                resid = R.string.edit_profile_select_label_title_tv;
                break;
            case 9:
                resid = R.string.edit_profile_select_label_title_game;
                break;
            case 10:
                resid = R.string.edit_profile_select_label_title_work_domain;
                break;
            case 11:
                resid = R.string.txt_person_info_address;
                break;
            default:
                break;
        }
        // Called from onCreate after the title bar has been set up, because it writes into
        // titleBar.
        titleBar.setTitle(resid);
    }
}
