/*
 * Abstract titled Activity. A subclass supplies its layout through getContentLayout. onCreate sets
 * that layout and then builds the tl_topbar title bar from baseStation's title and left-button
 * type, choosing colours and icons by skin. The back key and the left button both lead to back(),
 * which closes the keyboard and finishes. Each onResume hides the soft keyboard after 200 ms
 * unless setCloseSoftKeyboardOnFirstOpen(false) was called.
 */
package com.ixvirio.app.common.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.common.R;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.utils.extras.KeyboardUtils;

/**
 * @描述: 带标题栏的基础Activity类。
 */
public abstract class LoveTitleBarActivity extends LoveBaseActivity {
    /**
     * Animation type constants for back(int).
     */
    public static final int BACK_ANIM_TOP2DOWN = 1;
    public static final int BACK_ANIM_LET2RIGHT = 2;
    /**
     * Created during construction on the main thread, so its posts run on the main looper.
     */
    public Handler mMainHandler = new Handler();
    /**
     * Despite the name, this is checked on every onResume, not only the first.
     */
    private boolean closeSoftKeyboardOnFirstOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the content layout is inflated through the skin factory
        // installed there.
        setContentView(getContentLayout());
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closeSoftKeyboardOnFirstOpen) {
            // Hides the keyboard 200 ms after resume instead of inside onResume itself.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideInput();
                }
            }, 200);
        }
    }

    /**
     * 返回键,可设置返回动画
     *
     * @param type 动画类型
     */
    public void back(int type) {
        // Stores the type in backAnimType, which the no-argument back() reuses later, and closes
        // the keyboard before finishing.
        this.backAnimType = type;
        KeyboardUtils.closeSoftKeyboard(this);
        finish();
    }

    /**
     * 返回键,使用当前设置的返回动画
     */
    public void back() {
        back(backAnimType);
    }

    /**
     * 获取ContentView的layout布局文件
     *
     * @return layoutId
     */
    protected abstract int getContentLayout();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so super's default back handling never runs;
        // subclasses change behaviour by overriding back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected TopBarLayout topBarLayout;

    protected void initTitleBar() {
        topBarLayout = findViewById(R.id.tl_topbar);
        // Layouts without a tl_topbar view get no title bar setup at all.
        if (topBarLayout == null) {
            return;
        }
        // Registers the bar's background with the skin factory so a later skin change recolours
        // it.
        dynamicAddView(topBarLayout, "background", R.color.bg_title_bar);
        // Default skin: drawable background, dark status bar mode and white title. Any other skin:
        // light status bar mode and black title.
        if (SkinManager.getInstance().isDefaultSkin()) {
            topBarLayout.setBackgroundResource(R.drawable.xea_top_bar_bg);
            StatusBarHelper.setStatusBarDarkMode(this);
            topBarLayout.setTitleTextColor(Color.WHITE);
        } else {
            StatusBarHelper.setStatusBarLightMode(this);
            topBarLayout.setTitleTextColor(Color.BLACK);
        }
        View backButton = null;
        if (!StringUtils.isEmpty(baseStation.getTitle())) {
            topBarLayout.setTitle(baseStation.getTitle());
        }

        // Type 3 gives a close icon, 2 gives a "cancel" text button, and any other value gives a
        // back arrow. All of them use the id ui_topbar_item_left_back, which onClick checks.
        switch (baseStation.getLeftButtonType()) {
            case 3:
                if (SkinManager.getInstance().isDefaultSkin()) {
                    backButton = topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close_black, R.id.ui_topbar_item_left_back);
                } else {
                    backButton = topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close, R.id.ui_topbar_item_left_back);
                }
                break;
            case 2:
                backButton = topBarLayout.addLeftTextButton(R.string.cancel, R.id.ui_topbar_item_left_back);
                break;
            //返回按钮
            default:
                LogUtil.d("默认主题返回按钮");
                if (SkinManager.getInstance().isDefaultSkin()) {
                    backButton = topBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back);
                } else {
                    backButton = topBarLayout.addLeftBackImageButton();
                }
                break;
        }
        if (backButton != null) {
            backButton.setOnClickListener(customClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handling runs first, then the shared left-button id triggers back().
        super.onClick(v);
        if (v.getId() == R.id.ui_topbar_item_left_back) {
            back();
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view; in that case nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showInput(final EditText editText) {
        // Focus and showSoftInput run 300 ms later on the EditText's own queue; any exception
        // there is swallowed.
        editText.postDelayed(() -> {
            try {
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception ignored) {
            }
        }, 300);
    }

    /**
     * Takes effect from the next onResume onward.
     */
    public void setCloseSoftKeyboardOnFirstOpen(boolean closeSoftKeyboardOnFirstOpen) {
        this.closeSoftKeyboardOnFirstOpen = closeSoftKeyboardOnFirstOpen;
    }
}
