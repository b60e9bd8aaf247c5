/*
 * Shows the about screen: a back arrow, links to the agreement and privacy pages, a recommendation
 * switch, a version check entry and two developer entries. onCreate inflates the layout, then
 * initView finds the views and restores the switch before bindListen attaches listeners. Because
 * of that order, the restored value is set while no change listener exists and is not written
 * back. The switch state lives in the per-user preferences under a single key.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.ixvirio.app.R;

public class AboutActivity extends BaseCompatActivity {
    private View statusBar;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    private RelativeLayout rlAgreement, rlPrivacy, rlRecommend, rlCheckVersion, rlDevelopDebug, rlDevelopPage;
    private Switch stRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixer_about);
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = (ConstraintLayout) findViewById(R.id.cl_top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlAgreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        rlPrivacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        rlRecommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        rlCheckVersion = (RelativeLayout) findViewById(R.id.rl_check_version);
        rlDevelopDebug = (RelativeLayout) findViewById(R.id.rl_develop_debug);
        rlDevelopPage = (RelativeLayout) findViewById(R.id.rl_develop_page);
        stRecommend = (Switch) findViewById(R.id.st_recommend);
        // A missing key reads as true, so the recommendation switch starts on for a user who never
        // changed it.
        stRecommend.setChecked(SPTools.getUserSP().getBoolean("sp_about_recommend_setting", true));
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        // Any build type other than the exact, case-sensitive string release, for example debug,
        // makes both developer rows visible.
        if (!AppTools.getBuildType().equals("release")) {
            rlDevelopDebug.setVisibility(View.VISIBLE);
            rlDevelopPage.setVisibility(View.VISIBLE);
        } else {
            rlDevelopDebug.setVisibility(View.GONE);
            rlDevelopPage.setVisibility(View.GONE);
        }

    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app-level preference can override the agreement route, and the built-in
                // router URI is used when the key is absent. Routing failures, such as a malformed
                // URI, are caught and only printed, so the tap then does nothing.
                String url = SPTools.getAppSP().getString("agreement",
                        "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fdocs.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D");
                try {
                    Router.createStationWithUri(url).start(AboutActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same pattern as the agreement row, using the privacy key and
                // its own default route.
                String url = SPTools.getAppSP().getString("privacy",
                        "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fdocs.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D");
                try {
                    Router.createStationWithUri(url).start(AboutActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        stRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The value is written to the user-scoped preferences, kept apart from the
                // app-scoped preferences that hold the link overrides.
                SPTools.getUserSP().put("sp_about_recommend_setting", checked);
            }
        });

        rlCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createCheckVersionActivityStation().start(AboutActivity.this);
            }
        });

        rlDevelopDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared debug station receives left button type 1 before it is started from
                // this activity.
                Router.Common.createDebugStation()
                        .setLeftButtonType(1)
                        .start(AboutActivity.this);
            }
        });

        rlDevelopPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createDevelopDebugActivityStation().start(AboutActivity.this);
            }
        });
    }

    private void initData() {

    }


}
