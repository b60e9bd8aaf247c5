/*
 * Guide screen that slides a notification image in shortly after the window first appears. Tapping
 * the image starts a publish check, and skipping moves on to the post-guide login flow. On
 * creation it also saves the trends configuration and calls AppUtils.finishOtherActivities with
 * this class.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.utils.TrendsHelper;

public class PublishTopicGuideActivity extends BaseCompatActivity {

    private View statusBar;
    private ImageView ivNotification;
    private ImageView ivArrow;
    private TextView tvSkip;
    private Animation notificationAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic_guide);
        initView();
        bindListen();

        AppUtils.finishOtherActivities(PublishTopicGuideActivity.class);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        ivNotification = findViewById(R.id.iv_notification);
        ivArrow = findViewById(R.id.iv_arrow);
        tvSkip = findViewById(R.id.tv_skip);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        // Builds the repository over a remote data source and API and hands it to
        // TrendsHelper.saveTrendsConfig once, while the view is set up.
        TrendsHelper.saveTrendsConfig(new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi())));
    }

    private void bindListen() {
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrendsHelper.publishCheck();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoHomePage();
            }
        });
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        // Posted on the view, so it runs on the UI thread; the image is revealed 500 ms after the
        // window first shows and then slides in with slide_in_top.
        ivNotification.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationAnimation = AnimationUtils.loadAnimation(PublishTopicGuideActivity.this, R.anim.slide_in_top);
                ivNotification.setVisibility(View.VISIBLE);
                ivNotification.startAnimation(notificationAnimation);
            }
        }, 500);
    }

    /**
     * Delegates to WCUtils.loginAfterGuideLogic with this activity and 3.
     */
    public void gotoHomePage() {
        WCUtils.loginAfterGuideLogic(this, 3);
    }
}
