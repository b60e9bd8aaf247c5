/*
 * Hosts SettingFragment in the container of its layout and sets up the home dependency component
 * for this activity.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.view.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {
    private HomeComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        SettingFragment fragment = new SettingFragment();
        fragmentTransaction.add(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setupActivityComponent() {
        // The built component is passed through keepComponent and stored in activityComponent
        // before injection.
        activityComponent = keepComponent(HomeComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build());
        activityComponent.inject(this);
    }
}
