/*
 * Shows the activity_profile_rule layout, with no behaviour beyond what SingleBaseActivity
 * provides.
 */
package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.singleton.home.R;

public class ProfileRuleActivity extends SingleBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_rule;
    }
}
