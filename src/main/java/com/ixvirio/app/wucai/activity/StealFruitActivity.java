/*
 * Shows a garden from the router's PersonalGardenEntity in a GardenView, over a background image
 * sized to the screen width. onCreate reads the station, then initView sizes the background and
 * initData loads the fruit tree, topic, user info and fruit counts into the view. The fruit counts
 * come from the shared WCConstant.gardenAssets, not from the entity. onDestroy calls
 * gardenView.destroy after the base teardown.
 */
package com.ixvirio.app.wucai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.StealFruitActivityStation;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.view.widget.GardenView;

/**
 * Description：偷窃（果树）
 */
public class StealFruitActivity extends BaseCompatActivity {
    private GardenView gardenView;
    private View statusBar;
    private ImageView ivGardenBg;
    private View vBottomBg;
    /**
     * The station's object is cast to PersonalGardenEntity; initData dereferences it with no null
     * check, so the station must supply one.
     */
    private PersonalGardenEntity personalGarden;
    private int screenWidth;
    private int screenHeight;
    /**
     * Passed to gardenView as the final step of initData.
     */
    private boolean isFromPersonal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steal_fruit);
        StealFruitActivityStation getStation = Router.Wucai.getStealFruitActivityStation(getIntent());
        personalGarden = (PersonalGardenEntity) getStation.getPersonalGardenInfo();
        isFromPersonal = getStation.getFromPersonal();

        initView();
        initData();
        bindListen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets GardenView release what it holds once the activity is gone.
        gardenView.destroy();
    }

    private void initView() {
        // The real screen size includes system decorations; only the width is used for the scaling
        // below.
        screenWidth = DisplayHelper.getRealScreenSize(this)[0];
        screenHeight = DisplayHelper.getRealScreenSize(this)[1];
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);

        ivGardenBg = findViewById(R.id.iv_garden_bg);
        vBottomBg = findViewById(R.id.v_bottom_bg);
        gardenView = findViewById(R.id.gardenView);

        // Requires the layout to give ivGardenBg a drawable with nonzero intrinsic width.
        int width = ivGardenBg.getDrawable().getIntrinsicWidth();
        int height = ivGardenBg.getDrawable().getIntrinsicHeight();
        ViewGroup.LayoutParams para = ivGardenBg.getLayoutParams();
        // Multiplying before dividing keeps integer precision. A 1080-wide screen and a 750x1334
        // drawable give 1080*1334/750 = 1920 (1920.96 truncated).
        para.height = screenWidth * height / width;// 按屏幕宽度等比缩放高度
        ivGardenBg.setLayoutParams(para); // 使设置好的布局参数应用到控件ivGardenBg
    }

    private void initData() {
        LogUtil.d("initData-> {}", personalGarden.toString());
        gardenView.setTreeData(personalGarden.getFruitTree());
        gardenView.setTopicData(personalGarden.getTopic());
        gardenView.setPersonInfo(personalGarden.getUserInfo());
        // Reads the static gardenAssets, which must already be populated when this screen opens.
        gardenView.setFruitNumber(WCConstant.gardenAssets.getGeneralFruit(), WCConstant.gardenAssets.getGoldFruit());
        gardenView.isFromPersonal(isFromPersonal);
    }

    private void bindListen() {
    }
}
