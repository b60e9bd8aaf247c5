/*
 * Shows a contacts permission prompt with Go and Skip actions. Go requests the contacts
 * permission. The allowed, denied and never-ask results all call permissionSetting, which records
 * the setting through WCUtils and then continues to the home page. Skip goes to the home page
 * without recording anything.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;

public class ContactsPermissionActivity extends BaseCompatActivity {
    private View statusBar;
    private TextView tvSkip, tvGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_permission);
        initView();
        bindListen();
        // AppUtils is asked to finish the other activities, leaving this screen as the one the
        // user navigates from.
        AppUtils.finishOtherActivities(ContactsPermissionActivity.class);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvGo = (TextView) findViewById(R.id.tv_go);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
    }

    private void bindListen() {
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionContacts();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHomePage();
            }
        });
    }

    public void permissionSetting() {
        WCUtils.contactsPermissionSettingSet();
        gotoHomePage();
    }

    private void gotoHomePage() {
        // The value 1 is passed unchanged to the shared guide logic that follows login.
        WCUtils.loginAfterGuideLogic(ContactsPermissionActivity.this, 1);
    }

    @Override
    public void onPermissionAllowWithContacts() {
        LogUtil.d("onPermission onPermissionAllowWithContacts");
        super.onPermissionAllowWithContacts();
        permissionSetting();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithContacts() {
        LogUtil.d("onPermission onPermissionDeniedAndNeverAskWithContacts");
        super.onPermissionDeniedAndNeverAskWithContacts();
        // A refusal that will never be asked again still records the setting and moves on, so the
        // user is not left on this screen.
        permissionSetting();
    }

    @Override
    public void onPermissionDeniedWithContacts() {
        LogUtil.d("onPermission onPermissionDeniedWithContacts");
        super.onPermissionDeniedWithContacts();
        // A plain denial is handled exactly like an approval, recording the setting and continuing
        // to the home page.
        permissionSetting();
    }

}
