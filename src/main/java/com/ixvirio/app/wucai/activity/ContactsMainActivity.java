/*
 * Hosts a five-page contacts screen. A ViewPager sits under a MagicIndicator tab strip, with a
 * horizontal row of red badges, and the title area shows the TCP connection state. The starting
 * page comes from the tab string in the launching intent, or later from a contactsDataJump event;
 * both paths go through jumpByFromTab. Taps on tab titles switch the pager without animation and
 * slide the indicator through FragmentContainerHelper, while swipes update the two index fields
 * that those taps rely on. Views are built before EventBus registration in onCreate, and the
 * activity unregisters in onDestroy, so the event callbacks always find initialized views.
 */
package com.ixvirio.app.wucai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.wucai.adapter.ContactsRedBadgeAdapter;
import com.ixvirio.app.wucai.adapter.ContactsViewPagerAdapter;
import com.ixvirio.app.wucai.event.ContactsScrollTopEvent;
import com.ixvirio.app.wucai.event.NewNoticeDataJumpEvent;
import com.ixvirio.app.wucai.event.RedBadgeEvent;
import com.ixvirio.app.wucai.event.TabVisibleEvent;
import com.ixvirio.app.wucai.event.TcpStatusUpdateTitle;
import com.ixvirio.app.wucai.utils.WCBadgeUtils;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ContactsMainActivity extends BaseActivity implements TcpStatusUpdateTitle, RedBadgeEvent, NewNoticeDataJumpEvent, TabVisibleEvent {
    
    private View statusBar;
    private ImageView ivBack;
    private ImageView ivMainTitle;
    private TextView tvConnectFail;
    private ProgressBar pbTcpConnecting;
    private MagicIndicator magicIndicator;
    private RecyclerView rvRedBadge;
    private ViewPager viewPager;
    private CardView cvTab;
    private LinearLayout llSmsInviteSuccess;
    private View viewTabMask;

    private ContactsRedBadgeAdapter badgeAdapter;

    /**
     * Titles and tags are parallel arrays: index i of CHANNELS labels the page built for
     * tabTag[i]. jumpByFromTab hardcodes the same order, so reordering one array means updating
     * the other and that switch.
     */
    private static final String[] CHANNELS = new String[]{"建议", "朋友", "通知", "家族", "请求"};
    private static final String[] tabTag = new String[]{"suggest", "friend", "chat", "family", "request"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Page where the last move ended. A tab tap uses it as the origin for the indicator animation
     * duration.
     */
    private int lastIndexTab = 0;
    /**
     * Currently selected page. It is compared on tab taps and sent with the scroll-to-top event.
     */
    private int currentIndexTab;
    /**
     * Tag naming the page to open. It is set from the intent at creation and replaced by
     * contactsDataJump.
     */
    private String fromTab;
    private Animation inviteSmsAnimation;
    private FragmentContainerHelper mFragmentContainerHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_push_right_in, 0);
        setContentView(R.layout.activity_contacts_main);
        // Read before initView because initMagicIndicator ends by calling jumpByFromTab, which
        // needs this value.
        fromTab = Router.Wucai.getContactsMainActivityStation(getIntent()).getTab();
        initView();
        bindListen();
        // Registered only after initView and bindListen, so event callbacks that touch views never
        // see null fields.
        EventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears all shown notifications every time the screen returns to the foreground, not just
        // on first open.
        NotificationTools.cannelAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit slide replaces the default transition, mirroring
        // the entry animation set in onCreate.
        overridePendingTransition(0, R.anim.activity_push_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS share request code triggers the banner. resultCode is not checked, so the
        // banner shows whatever the share activity returned.
        if (requestCode == SystemShareUtils.SHARE_SMS_CODE) {// 短信返回
            showShareSmsSuccess();
        }
    }

    public void showShareSmsSuccess() {
        // Loaded fresh on each call. The banner is made visible before the slide-in starts and
        // hidden 2000 ms after the animation ends.
        inviteSmsAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        inviteSmsAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llSmsInviteSuccess.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llSmsInviteSuccess.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llSmsInviteSuccess.setVisibility(View.VISIBLE);
        llSmsInviteSuccess.startAnimation(inviteSmsAnimation);
    }


    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        ivBack = findViewById(R.id.iv_back);
        ivMainTitle = findViewById(R.id.iv_main_title);
        tvConnectFail = findViewById(R.id.tv_connect_fail);
        pbTcpConnecting = findViewById(R.id.pb_tcp_connecting);

        viewPager = findViewById(R.id.viewPager);
        cvTab = findViewById(R.id.cv_tab);
        viewTabMask = findViewById(R.id.view_tab_mask);
        magicIndicator = findViewById(R.id.magic_indicator);
        rvRedBadge = findViewById(R.id.rv_red_badge);
        llSmsInviteSuccess = findViewById(R.id.ll_sms_invite_success);
        initMagicIndicator();
        initBadgeRv();
    }

    private void initMagicIndicator() {// 初始化指示器
        ContactsViewPagerAdapter contactsViewPagerAdapter = new ContactsViewPagerAdapter(getSupportFragmentManager(), tabTag);
        viewPager.setAdapter(contactsViewPagerAdapter);
        // Keeps up to three pages on each side of the current one alive. From page 0, pages 1 to 3
        // stay attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and programmatic changes both land here, keeping both indexes in step
                // with the pager.
                currentIndexTab = position;
                lastIndexTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the fixed five-entry list this returns 5. The null check yields an empty
                // strip instead of a crash.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));// 绑定title数据
                simplePagerTitleView.setTextSize(13f);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                simplePagerTitleView.setNormalColor(Color.parseColor("#80FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {// 指示器tab点击事件
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("index:{} lastIndexTab:{}", index, lastIndexTab);
                        // Indicator slide time grows with tab distance: from tab 0 to tab 4 it is
                        // 400 ms, to tab 1 it is 100 ms. Tapping the current tab sets 0. This runs
                        // before the equality check, so it happens on every tap.
                        mFragmentContainerHelper.setDuration(Math.abs(index - lastIndexTab) * 100);
                        // Tapping the already-selected tab neither vibrates nor moves anything.
                        if (index != currentIndexTab) {
                            currentIndexTab = index;
                            VibrateUtils.vibrate(1);
                            // The switch is instant. The pager's page listener then records index
                            // into lastIndexTab, so the next tap measures distance from here.
                            viewPager.setCurrentItem(index, false);// 切换viewPager
                            mFragmentContainerHelper.handlePageSelected(index, true);// 切换magicIndicator
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The line fills a 32 dp band minus 1 dp at the top and bottom, giving a 30 dp
                // line shifted up by 1 dp. At 3x density that is 96 - 2*3 = 90 px. A 16 dp radius
                // rounds the ends, and MODE_EXACTLY fixes the width at 50 dp.
                float indicatorHeight = SizeUtils.dp2px(32);
                float verticalLine = UIUtil.dip2px(context, 1);
                float lineHeight = indicatorHeight - verticalLine * 2;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(SizeUtils.dp2px(16));
                linePagerIndicator.setYOffset(verticalLine);
                linePagerIndicator.setLineWidth(SizeUtils.dp2px(50));
                linePagerIndicator.setColors(Color.parseColor("#2F2F30"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);// 指示器绑定到适配器
        // Created after setNavigator and before any title can be tapped; the click listeners above
        // dereference it.
        mFragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        mFragmentContainerHelper.setInterpolator(new LinearInterpolator());

        // Lets swipes on the pager drive the indicator. Tab taps additionally call
        // handlePageSelected.
        ViewPagerHelper.bind(magicIndicator, viewPager); // 指示器和viewPager 绑定
        // Runs last so the jump lands on a pager that already has its adapter and a bound
        // indicator.
        jumpByFromTab();
    }

    private void jumpByFromTab() {
        if (!TextUtils.isEmpty(fromTab)) {
            // An empty, null or unrecognized tag leaves the pager where it is. Each index matches
            // the position of that tag in tabTag; "chat" is 2 and "family" is 3.
            switch (fromTab) {
                case "suggest":
                    viewPager.setCurrentItem(0, false);// 切换viewPager
                    break;
                case "friend":
                    viewPager.setCurrentItem(1, false);// 切换viewPager
                    break;
                case "family":
                    viewPager.setCurrentItem(3, false);// 切换viewPager
                    break;
                case "chat":
                    viewPager.setCurrentItem(2, false);// 切换viewPager
                    break;
                case "request":
                    viewPager.setCurrentItem(4, false);// 切换viewPager
                    break;
            }
        }
    }

    private void initBadgeRv() {// 初始化badgeRv小红点
        // Later badge changes only call notifyDataSetChanged, so the adapter redraws from whatever
        // it holds; the list is fetched only here.
        badgeAdapter = new ContactsRedBadgeAdapter(WCBadgeUtils.getContactsTabBadges());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvRedBadge.setLayoutManager(layoutManager);
        rvRedBadge.setAdapter(badgeAdapter);
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMainTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the scroll-to-top request, with the selected page index, to main-thread
                // subscribers so only that page reacts.
                EventBus.postMain(ContactsScrollTopEvent.class).scrollToTop(currentIndexTab);
            }
        });
        // The empty listener consumes taps on the mask so they do not reach views beneath it.
        viewTabMask.setOnClickListener(new View.OnClickListener() {// 拦截阴影区域点击事件
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showTcpUpdateTitle(boolean isConnected, boolean isConnecting, String desc) {
        // There are three states. Connected shows only the title image. Connecting hides the image
        // and shows the spinner and desc. Failed shows the image and desc, without the spinner.
        // desc is applied only when not connected.
        if (isConnected) {
            ivMainTitle.setVisibility(View.VISIBLE);
            pbTcpConnecting.setVisibility(View.GONE);
            tvConnectFail.setVisibility(View.GONE);
        } else {
            tvConnectFail.setText(desc);
            if (isConnecting) {
                ivMainTitle.setVisibility(View.GONE);
                pbTcpConnecting.setVisibility(View.VISIBLE);
                tvConnectFail.setVisibility(View.VISIBLE);
            } else {
                ivMainTitle.setVisibility(View.VISIBLE);
                pbTcpConnecting.setVisibility(View.GONE);
                tvConnectFail.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateCommonBadgeCount() {
        // Guards against a badge event arriving while the adapter is null.
        if (badgeAdapter != null) {
            badgeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void contactsDataJump(String fromTab) {
        // Stored so fromTab always holds the most recently requested tab, then applied through the
        // same switch used at startup.
        this.fromTab = fromTab;
        jumpByFromTab();
    }

    @Override
    public void tabVisible(int visibility) {
        // The tab card and the badge row are shown or hidden together. visibility is expected to
        // be one of View's visibility constants.
        cvTab.setVisibility(visibility);
        rvRedBadge.setVisibility(visibility);
    }

    @Override
    public void updateContactsTabBadge(String tag, long count, int typeTag) {

    }

    @Override
    public void newReplyDataJump(long refId) {

    }
}
