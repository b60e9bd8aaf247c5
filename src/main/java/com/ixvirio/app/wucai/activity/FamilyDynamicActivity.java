/*
 * Shows the family dynamic screen: it inflates the layout, makes the status bar area transparent
 * with dark status bar icons, and closes when the back icon is tapped.
 */
package com.ixvirio.app.wucai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;

/**
 * 家族动态
 */
public class FamilyDynamicActivity extends LoveBaseActivity {
    private View                      statusBar;
    private ImageView                 ivBack;
    private TextView                  tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_dynamic);
        statusBar =  findViewById(R.id.status_bar);
        // The status bar view is made transparent before dark mode is applied, matching the order
        // used by the other family screens.
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
