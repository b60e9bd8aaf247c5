/*
 * Acts as a pass-through activity for notification taps: it reads a NotificationStation from the
 * launching intent, routes to its jump station and always finishes inside onCreate. Routing first
 * opens the home screen beneath the target when that screen is missing or the app is in the
 * background. It then either starts the target directly or, for a few path patterns, posts a
 * delayed EventBus event to screens already open. A missing station or any routing failure falls
 * back to toLauncherActivity, and both finish paths apply the transition in mBackAnimType.
 */
package com.ixvirio.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.StationEvent;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.Station;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.activity.ContactsMainActivity;
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.event.NewNoticeDataJumpEvent;
import com.ixvirio.app.wucai.event.push.TrendsDailyUpdateEvent;
import com.ixvirio.app.wucai.utils.WCHelper;

/**
 * 用于消息通知栏跳转的中转 Activity
 */
public class NotificationCenterActivity extends BaseCompatActivity {

  /**
   * Transition type passed to BaseStation.overridePendingTransition on finish; onCreate sets it to
   * 0.
   */
  protected int mBackAnimType;
  private String from;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBackAnimType = 0;
    NotificationStation notificationStation = null;
    // A parse failure is only logged and leaves the station null, which takes the launcher
    // fallback below.
    try {
      notificationStation = Router.Common.getNotificationStation(getIntent());
    } catch (Exception e) {
      LogUtil.e(e.getMessage());
    }
    if (notificationStation != null) {
      // NotificationStation To BaseStation
      from = notificationStation.getFrom();
      LogUtil.d("NotificationCenterActivity station:{} from:{}", notificationStation, notificationStation.getFrom());
      try {
        Parcelable jumpStation = notificationStation.getJumpStation();
        // A jump station of any other type is ignored and the activity still finishes.
        if (jumpStation instanceof BaseStation) {
          startJump(this, (BaseStation) jumpStation);
        }
      } catch (Exception e) {
        LogUtil.e(e.getMessage());
        //自动跳转打开LauncherActivity
        toLauncherActivity();
      }
    } else {
      //自动跳转打开LauncherActivity
      toLauncherActivity();
    }
    // Reached on every path, so this activity never stays on screen; delayed work posted by
    // startJumpNew still runs after it finishes.
    finish();
  }

  /**
   * 跳转操作
   */
  private void startJump(BaseStation station) {
    // While LauncherActivity is on the stack the station is posted as a sticky StationEvent for
    // later handling; if the main screen exists the station starts directly; otherwise the
    // launcher starts carrying it as its jump target.
    LogUtil.d("startJump currentActivity :{} {}", AppUtils.currentActivity(), AppUtils.activityCount());
    if (AppUtils.existsActivity("com.dorrotro.feature.launcher.view.activity.LauncherActivity")) {//启动页在栈
      LogUtil.d("startJump 记录下来 延迟跳转 station:{}", station);
      // 记录下来，稍后处理
      EventBus.postSticky(StationEvent.class).onJumpStation(station);
    } else if (AppUtils.existsActivity("com.ixvirio.app.wucai.activity.WCMainActivity")) {//存在主页
      LogUtil.d("startJump {}", station);
      station.start(this);
    } else {
      LogUtil.d("startJump LauncherStation");
      Router.Home.createLauncherStation().setJumpStation(station).setFrom(from).setAnimal(8, 8).start(this);
    }
  }

  /**
   * 通知栏跳转前，主页不存在或不在前台时先打开主页
   *
   * @param context context
   * @param station BaseStation
   */
  public static void notificationCenterOpenHome(Context context, Station station) {
    // Does nothing when the target is the main screen itself; otherwise opens home with
    // FLAG_ACTIVITY_CLEAR_TOP unless the main screen exists and the app is in the foreground, so
    // the target lands on top of home.
    if (!WCMainActivity.class.getName().equals(station.getActivityClassName())) {//不是直接跳转到wucai首页
      // 不存在主页 或 不在前台
      if (!(AppUtils.existsActivity(WCMainActivity.class.getName()) && AppUtils.isAppForeground())) {
        Router.Home.createHomeStation()
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start(context);
      }
    }
  }

  private void startJump(Context context, BaseStation station) {
    // An exception from routing, such as a missing familyId failing Integer.parseInt, falls back
    // to toLauncherActivity.
    try {
      LogUtil.d("startJump station={} path={}", station, station.getPath());
      station.setFrom(from);
      notificationCenterOpenHome(context, station);
      startJumpNew(context, station);
    } catch (Exception e) {
      e.printStackTrace();
      //自动跳转打开LauncherActivity
      toLauncherActivity();
    }
  }

  private void startJumpNew(Context context,BaseStation station){
    LogUtil.d("onDailyPublishTime");
    // Paths are matched by substring in this order and the first match wins; a topic reply with no
    // topic_id does nothing beyond the home step already taken.
    if (station.getPath().contains("topic.reply.details")) {
      String tid = station.getUri().getQueryParameter("topic_id");
      LogUtil.d("startJumpNew: topic {}", tid);
      if (TextUtils.isEmpty(tid)) {
        return;
      }
      // Closes every activity except the main screen, then waits 500 ms before posting so the main
      // screen can receive the reply jump.
      AppUtils.finishOtherActivities(WCMainActivity.class);
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          EventBus.postMain(NewNoticeDataJumpEvent.class).newReplyDataJump(Long.valueOf(tid));
        }
      }, 500);
      return;

    } else if (station.getPath().contains("contacts.index") &&
        (AppUtils.currentActivity() instanceof ContactsMainActivity)) {
      // The tab is switched by event only when ContactsMainActivity is already current; otherwise
      // a contacts.index path falls through to the final station.start.
      final String tabName = station.getUri().getQueryParameter("tab");
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          EventBus.postMain(NewNoticeDataJumpEvent.class).contactsDataJump(tabName);
        }
      }, 500);
    } else if (station.getPath().contains("topic.publish")) {
      // Waits 2000 ms before posting the daily publish event.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          EventBus.postMain(TrendsDailyUpdateEvent.class).onDailyPublishTime();
        }
      }, 2000);
    } else if (station.getPath().contains("contacts.family.details")) {
      // Parsed before the delay, so a missing or non-numeric familyId throws here and is caught by
      // the caller.
      final int familyID = Integer.parseInt(station.getUri().getQueryParameter("familyId"));
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          WCHelper.gotoFamilyDetails(familyID);
        }
      }, 500);
    } else {
      station.start(context);
    }
  }

  private void toLauncherActivity() {
    // 当前有 Activity 且主页不存在时，打开启动页
    Activity activity = AppUtils.currentActivity();
    // With no current activity or with the launcher already current this only logs; the launcher
    // starts only when some other activity is current and the main screen is absent.
    if (activity == null || activity instanceof LauncherActivity) {
      LogUtil.d("startJump currentActivity :{}", activity);
    } else if (!AppUtils.existsActivity("com.ixvirio.app.wucai.activity.WCMainActivity")) {// 不存在主页
      LogUtil.d("startJump LauncherStation");
      Router.Home.createLauncherStation()
          .setFrom(from)
          .setAnimal(8, 8)
          .start(this);
    }
  }

  @Override
  public void finish() {
    // Both finish and finishActivity apply the same exit transition.
    super.finish();
    BaseStation.overridePendingTransition(this, mBackAnimType);
  }

  @Override
  public void finishActivity(int requestCode) {
    super.finishActivity(requestCode);
    BaseStation.overridePendingTransition(this, mBackAnimType);
  }
}
