/*
 * Single activity that shows a stack of BaseMoreFragment pages in one content container, with
 * optional fixed views above and below it. onCreate builds the layout and then either keeps the
 * pages restored after recreation or adds the first page; after that, nextPage and backPage add or
 * drop pages. fragmentList is kept in step with the FragmentManager back stack: addFragment pushes
 * onto both, and backPage without a refresh class pops both, so code that changes one must change
 * the other. Because both onCreate overloads are final, subclasses plug in through the create
 * hooks.
 */
package com.dorrotro.common.app;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FragmentUtils;
import com.dorrotro.lib.utils.KeyboardUtils;

import java.util.Stack;

/**
 * @doc: 多fragment界面, 子页面均为Fragment,底部也可以加View
 */
public abstract class BaseMoreFragmentActivity extends BaseCompatActivity {
    protected FrameLayout topLayout, contentLayout, bottomLayout;

    /**
     * Pages in display order, with the visible one on top; its size decides whether going back
     * finishes the activity.
     */
    protected Stack<Fragment> fragmentList = new Stack<>();

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_more_fragment);
        // Zero animation ids suppress the activity transition on open; finish does the same on
        // close.
        overridePendingTransition(0, 0);

        contentLayout = (FrameLayout) findViewById(R.id.fg_content);
        topLayout = (FrameLayout) findViewById(R.id.fg_top);
        bottomLayout = (FrameLayout) findViewById(R.id.fg_bottom);
        View topView = onTopViewCreate();
        // When a hook returns null, the container gets no child and its visibility is not changed.
        if (topView != null) {
            topLayout.addView(topView);
            topLayout.setVisibility(View.VISIBLE);
        }
        View bottomView = onBottomViewCreate();
        if (bottomView != null) {
            bottomLayout.addView(bottomView);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        LogUtil.d("onCreate savedInstanceState:{}", savedInstanceState);
        // Runs on every creation, including recreation with saved state, where restored pages are
        // kept instead. A null result adds nothing and, without restored pages, leaves the page
        // stack empty.
        Fragment fg = onFistFragmentCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Pages the FragmentManager has already restored are collected again; only those in
            // the content container count, and fragments elsewhere are ignored.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.fg_content) {
                    fragmentList.push(restored);
                }
            }
        }
        // The first page is added only when nothing was restored, so recreation does not stack a
        // second copy on top.
        if (fragmentList.isEmpty()) {
            addFragment(fg, true);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    /**
     * 下一个页面
     */
    public void nextPage(BaseMoreFragment fragmentCurrent, Class<? extends BaseMoreFragment> fragmentClass, boolean animation, @Nullable Bundle args) {
        LogUtil.d("karma nextPage current:{} {}", fragmentCurrent, animation);
        KeyboardUtils.hideSoftInput(this);
        BaseMoreFragment fragmentNext = null;
        if (fragmentClass == null) {
            fragmentNext = onNextFragmentCreate(fragmentCurrent, args);
        } else {
            // newInstance needs an accessible no-argument constructor; if it fails, the error is
            // only printed and no page is added.
            try {
                fragmentNext = fragmentClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (fragmentNext != null) {
            LogUtil.d("karma 下一个fragment{} args{}", fragmentNext, args);
            // Arguments are set only when given, so a page built by onNextFragmentCreate keeps any
            // arguments it set itself.
            if (args != null) {
                fragmentNext.setArguments(args);
            }
            addFragment(fragmentNext, animation);
        }
    }

    /**
     * 返回页面
     */
    protected void backPage(BaseMoreFragment fragmentCurrent) {
        backPage(fragmentCurrent, null);
    }

    /**
     * Example: with pages [A, B] and no refresh class, going back from B pops the top back-stack
     * entry. Because the hide and add were one transaction, this removes B and shows A again; B is
     * then dropped from fragmentList, leaving [A]. Going back from [A] finishes the activity. With
     * a refresh class, the current page is swapped for a fresh instance instead.
     */
    protected void backPage(BaseMoreFragment fragmentCurrent, @Nullable Class<? extends BaseMoreFragment> refreshFragment) {
        KeyboardUtils.hideSoftInput(this);
        BaseMoreFragment backFragment = null;
        if (refreshFragment != null) {
            try {
                backFragment = refreshFragment.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (backFragment == null) {
            if (fragmentList.size() <= 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
                removeFragment(fragmentCurrent);
            }
        } else {
            // 用新实例替换当前页面
            FragmentUtils.replace(fragmentCurrent, backFragment);
            // The stack keeps its size: the old page is taken out and the new one goes on top.
            removeFragment(fragmentCurrent);
            fragmentList.push(backFragment);
        }
    }

    /**
     * 获取当前页面
     */
    public Fragment currentFragment() {
        Fragment fragment = null;
        if (!fragmentList.isEmpty()) {
            fragment = fragmentList.peek();
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fg = currentFragment();
        boolean flag = false;
        if (fg instanceof BaseMoreFragment) {
            flag = ((BaseMoreFragment) fg).onKeyDown(keyCode, event);
        }
        // The page sees the key first; only an unconsumed BACK makes the activity go back a page,
        // and anything still unhandled goes to the default handling.
        if (!flag) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (fg instanceof BaseMoreFragment) {
                    backPage((BaseMoreFragment) fg);
                    flag = true;
                }
            }
        }
        return flag ? flag : super.onKeyDown(keyCode, event);
    }

    /**
     * 添加fragment
     */
    private void addFragment(Fragment fragment, boolean animation) {
        LogUtil.d("addFragment fragment:{} animation:{}", fragment, animation);
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            // This is the page added last, because each add marks its new page as the primary
            // navigation fragment.
            Fragment last = fm.getPrimaryNavigationFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            if (last != null) {
                // Animation is applied only over an existing page: the new page's own
                // getAnimation, or the default slide for other fragment types.
                if (animation) {
                    if (fragment instanceof BaseMoreFragment) {
                        BaseMoreFragment.Animation anim = ((BaseMoreFragment) fragment).getAnimation();
                        transaction.setCustomAnimations(anim.enterAnim, anim.exitAnim, anim.popEnterAnim, anim.popExitAnim);
                    } else {
                        transaction.setCustomAnimations(R.anim.fragment_push_left_in,
                                R.anim.fragment_push_left_out, R.anim.fragment_push_right_in,
                                R.anim.fragment_push_right_out);
                    }
                }
                transaction.hide(last);
            } else {
                // For the first page, enter and exit are zero, so it appears without sliding,
                // while the pop animations still apply when its entry is popped.
                if (animation) {
                    transaction.setCustomAnimations(0, 0, R.anim.fragment_push_right_in,
                            R.anim.fragment_push_right_out);
                }
            }
            // Each page is its own back-stack entry. commitAllowingStateLoss does not throw after
            // state is saved, but a transaction committed then may be lost on recreation.
            transaction.add(R.id.fg_content, fragment)
                    .setPrimaryNavigationFragment(fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            fragmentList.push(fragment);
        }
    }

    /**
     * 移除fragment
     */
    private void removeFragment(Fragment fragment) {
        LogUtil.d("removeFragment fragment:{}", fragment);
        if (fragment != null) {
            // Stack.remove drops the first equal element wherever it is, not only the top one.
            fragmentList.remove(fragment);
            FragmentUtils.remove(fragment);
        }
    }

    protected View onTopViewCreate() {
        return null;
    }

    protected View onBottomViewCreate() {
        return null;
    }

    /**
     * 第一个页面，需要子实现
     */
    protected abstract BaseMoreFragment onFistFragmentCreate(Bundle savedInstanceState);

    /**
     * 第二及以后的页面
     */
    protected BaseMoreFragment onNextFragmentCreate(BaseMoreFragment fragmentCurrent, Bundle args) {
        // No next page by default, so nextPage without a fragment class does nothing unless this
        // is overridden.
        return null;
    }

}
