/*
 * Shows a month-by-month timeline that runs from the user's registration month to the current
 * month, with a grid of day cells for each month, and loads each month's recall records only when
 * the adapter asks for them. On create, initView sets up the status bar area and the vertical
 * list, initData builds the month keys and the day grid and wires up the adapter and presenter,
 * and bindListen handles the back button. The adapter calls loadItem(position), which asks the
 * presenter for that month's timestamp range. The presenter's loadRecallList callback stores the
 * records in WCHelper.dataMap, marks the month as loaded and redraws the list. Deletion events
 * (recallDelete) only redraw the list.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.adapter.RvRecallAdapter;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;
import com.ixvirio.app.wucai.event.RecallDeleteEvent;
import com.ixvirio.app.wucai.presenter.RecallPresenter;
import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.repository.entity.recall.DayEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.RecallView;
import com.ixvirio.app.wucai.view.widget.RecallItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecallActivity extends BaseCompatActivity implements RecallView, RecallDeleteEvent {
    private View statusBar;
    private View view_mask;
    private RecyclerView rvCall;
    private LinearLayoutManager layoutManager;
    private RvRecallAdapter recallAdapter;
    /**
     * Keys are the month strings from betweenDateList. Each value holds placeholder DayEntity
     * cells first, then one entry for each day of that month.
     */
    private Map<String, List<DayEntity>> dayMap = new HashMap<String, List<DayEntity>>();
    /**
     * Stays null when initData finds no user profile, so onStart checks it before scrolling.
     */
    private List<String> betweenDateList;
    private ImageView ivBack;
    private RecallPresenter recallPresenter;
    /**
     * Adapter positions whose month result has already arrived. loadItem returns early for these
     * so the same month is not fetched twice.
     */
    private List<Integer> loadList = new ArrayList<>();

    /**
     * 初始化回忆列表activity
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall);
        initView();
        initData();
        bindListen();
    }

    /**
     * 注销事件监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus.register call in initData, which runs even when no profile is
        // found.
        EventBus.unregister(this);
    }

    /**
     * 页面vew初始化
     */
    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);
        view_mask = findViewById(R.id.view_mask);
        int statusBarHeightInPx = StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = view_mask.getLayoutParams();
        // The mask covers the status bar plus a 44dp bar. For example, a 72px status bar at
        // density 3 gives 72 + 132 = 204px.
        layoutParams.height = statusBarHeightInPx + SizeUtils.dp2px(44f);
        view_mask.setLayoutParams(layoutParams);
        rvCall = (RecyclerView) findViewById(R.id.rv_call);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCall.setLayoutManager(layoutManager);
        rvCall.addItemDecoration(new RecallItemDecoration(this));
    }

    /**
     * 页面data初始化
     */
    private void initData() {
        // Registration happens before the profile check, so onDestroy's unregister always has a
        // matching register.
        EventBus.register(this);
        //获取注册时间
        UserProfileEntity userProfileEntity = ProfileHelper.getUserProfile();
        // Without a profile no months are built and no adapter is set. onStart and recallDelete
        // guard against that state.
        if (userProfileEntity == null) {
            return;
        }

        long registerTs = userProfileEntity.getRegister_ts();
        // Registration time and the current time are both passed as seconds, because
        // currentTimeMillis is divided by 1000. Each returned entry is split on "-" below, and its
        // first two fields are read as year and month.
        betweenDateList = WCTimeUtils.getMonthBetweenDate(WCTimeUtils.getFormatTime(registerTs, "yyyy-M-dd"), WCTimeUtils.getFormatTime(System.currentTimeMillis() / 1000, "yyyy-M-dd"));
        for (int i = 0; i < betweenDateList.size(); i++) {
            String s = betweenDateList.get(i);
            String[] split = s.split("-");
            String year = split[0];
            String month = split[1];
            List<DayEntity> dayList = new ArrayList<>();
            // The number of blank cells inserted before day 1, computed from the month's first
            // date, so the real days start at the right spot in the grid.
            int emptyDate = WCTimeUtils.getEmptyDate(WCTimeUtils.getFirstDayOfMonthDate(year, month));
            for (int j = 0; j < emptyDate; j++) {
                dayList.add(new DayEntity());
            }
            int daysOfMonth = WCTimeUtils.getDaysOfMonth(year, month);
            for (int j = 1; j <= daysOfMonth; j++) {
                // The date string is the month key plus the unpadded day number. Day 5 appends
                // "-5", and the string is then turned into that day's timestamp.
                String dateStr = s + "-" + j;
                DayEntity dayEntity = new DayEntity(String.valueOf(j), dateStr, WCTimeUtils.dateStr2Timestamp(dateStr));
                dayList.add(dayEntity);
            }
            // For example, a month with 2 leading blanks and 30 days stores 32 cells under its
            // month key.
            dayMap.put(betweenDateList.get(i), dayList);
        }

        // The adapter gets the same list and map instances that were built above, plus the
        // registration time.
        recallAdapter = new RvRecallAdapter(this, betweenDateList, dayMap, registerTs);
        rvCall.setAdapter(recallAdapter);
        recallPresenter = new RecallPresenter();
        recallPresenter.setView(this);
        recallAdapter.setRecallListener(new RvRecallAdapter.RecallListener() {
            @Override
            public void loadItem(int position) {
                // The month key at this position is split again to get its first and last day
                // strings.
                if (loadList.contains(position)) return;
                //获取本月第一天
                String[] s = betweenDateList.get(position).split("-");
                String firstDayOfMonthStr = WCTimeUtils.getFirstDayOfMonthStr(s[0], s[1]);
                String lastDayOfMonthStr = WCTimeUtils.getLastDayOfMonthStr(s[0], s[1]);
                // The range runs from the first day's timestamp to the last day's. The position is
                // passed through so loadRecallList knows which month answered.
                recallPresenter.getRecallList(WCTimeUtils.dateStr2Timestamp(firstDayOfMonthStr), WCTimeUtils.dateStr2Timestamp(lastDayOfMonthStr), position);
            }
        });
    }

    /**
     * 页面监听绑定
     */
    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 跳转至最新一条
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (betweenDateList == null) {
            return;
        }
        // Jumps to the last month, the current one, at the top of the screen. This runs on every
        // onStart, so coming back to the screen resets the scroll.
        layoutManager.scrollToPositionWithOffset(betweenDateList.size() - 1, 0);
    }

    @Override
    public void showRecentRecall(RecallListEntity recallEntity) {

    }

    /**
     * 加载每月回忆
     */
    @Override
    public void loadRecallList(RecallListEntity recallEntity, int position) {
        // Recorded even when the list is empty, so a month without recalls is not requested again.
        loadList.add(position);
        LogUtil.d("loadRecallList:{}", AppTools.getGson().toJson(recallEntity));
        List<RecallEntity> list = recallEntity.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Records go into the shared static WCHelper.dataMap keyed by zero_ts, and an
                // existing entry with the same key is replaced. A full notifyDataSetChanged then
                // redraws every month.
                WCHelper.dataMap.put(list.get(i).getZero_ts(), list.get(i));
            }
            recallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除回忆成功
     */
    @Override
    public void showDeleteRecallSuc() {

    }

    /**
     * 删除时间轴刷新
     */
    @Override
    public void recallDelete() {
        // The adapter is null when initData returned early for a missing profile.
        if (recallAdapter == null) {
            return;
        }
        recallAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFamilyActivity(FamilyActivityEntity familyActivityEntity) {

    }
}
