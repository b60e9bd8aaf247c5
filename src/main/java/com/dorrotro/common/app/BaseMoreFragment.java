/*
 * Base for pages hosted in a BaseMoreFragmentActivity, turning page navigation into calls on that
 * host activity. Each navigation method reads the current activity and acts only when it is that
 * host type; only backPage falls back to finishing any other activity. It also supplies the slide
 * animation the host applies when it adds this page.
 */
package com.dorrotro.common.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.log.LogUtil;

/**
 * @doc: 多fragment界面
 */
public abstract class BaseMoreFragment extends BaseCompatFragment {

    /**
     * 返回页面
     */
    protected void backPage() {
        Activity activity = getLifecycleActivity();
        // The host pops this page, or finishes when it is the last one; any other activity is
        // simply finished, and a null activity leaves nothing to do.
        if (activity instanceof BaseMoreFragmentActivity) {
            ((BaseMoreFragmentActivity) activity).backPage(this);
        } else {
            if (activity != null) activity.finish();
        }
    }

    /**
     * 打开页面，不带动效
     *
     * @param args 携带参数
     */
    protected void nextPage(@Nullable Bundle args) {
        nextPage(false, args);
    }

    /**
     * 打开页面，不带动效
     */
    protected void nextPage() {
        nextPage(false, null);
    }

    /**
     * 打开页面，带动效
     */
    protected void nextPage(boolean withAnimation) {
        nextPage(withAnimation, null);
    }

    /**
     * 打开下一个页面
     *
     * @param withAnimation 是否带切换的动效
     * @param args          携带参数
     */
    protected void nextPage(boolean withAnimation, @Nullable Bundle args) {
        // A null fragment class lets the host's onNextFragmentCreate choose the next page.
        nextPage(null, withAnimation, args);
    }

    /**
     * 打开下一个页面，自定义fragment
     *
     * @param fragmentClass 要打开的fragment
     * @param withAnimation 是否带切换的动效
     * @param args          携带参数
     */
    protected void nextPage(Class<? extends BaseMoreFragment> fragmentClass, boolean withAnimation, @Nullable Bundle args) {
        LogUtil.d("karma fragmentClass:{} animation:{} args:{}", fragmentClass, withAnimation, args);
        FragmentActivity activity = getLifecycleActivity();
        // Outside a BaseMoreFragmentActivity the request is dropped silently.
        if (activity instanceof BaseMoreFragmentActivity) {
            ((BaseMoreFragmentActivity) activity).nextPage(this, fragmentClass, withAnimation, args);
        }
    }

    /**
     * 获取当前页面
     */
    protected Fragment currentFragment() {
        // Null when not hosted by BaseMoreFragmentActivity or when the host's page stack is empty.
        Fragment fragment = null;
        FragmentActivity activity = getLifecycleActivity();
        if (activity instanceof BaseMoreFragmentActivity) {
            fragment = ((BaseMoreFragmentActivity) activity).currentFragment();
        }
        return fragment;
    }

    /**
     * Return true to consume the key; on false the host treats BACK as backPage for this page.
     */
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 设置切换动效
     */
    public class Animation {
        /**
         * Animation resource ids in setCustomAnimations argument order: enter and exit when
         * adding, popEnter and popExit when going back. Being an inner class, each instance needs
         * an enclosing BaseMoreFragment.
         */
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;

        private Animation() {
        }

        public Animation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            this.popEnterAnim = popEnterAnim;
            this.popExitAnim = popExitAnim;
        }
    }

    /**
     * 获取切换效果
     */
    public BaseMoreFragment.Animation getAnimation() {
        // The host applies this set only when adding this page with animation over an existing
        // page, so overriding it changes only that transition.
        return new BaseMoreFragment.Animation(R.anim.fragment_push_left_in,
                R.anim.fragment_push_left_out, R.anim.fragment_push_right_in,
                R.anim.fragment_push_right_out);
    }
}
