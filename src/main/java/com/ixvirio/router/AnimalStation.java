/*
 * Adds a pair of transition animation codes to a Station and carries them through Bundle loads,
 * Uri parameters and Bundle saves under the keys startAnimal and backAnimal. Once a launch has
 * been handed off, it plays the start code on the launching Activity. The static applyTransition
 * switch turns each code into an overridePendingTransition call. Only the start code is applied
 * here; the back code is just kept and returned by its getter.
 */
package com.ixvirio.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.ixvirio.app.router.R;
import com.ixvirio.router.param.ParamReader;

/**
 * 页面转换效果驿站。 为每个驿站规定页面的转场效果，根据转场类型设置不同的Anim动画。
 */
public abstract class AnimalStation extends Station {
    /**
     * Defaults: 4 selects the push_left pair when starting, and 2 the push_right pair for going
     * back.
     */
    private int    startAnimation = 4;
    private int    backAnimation  = 2;

    /**
     * 设置页面跳转动画
     *
     * @param enterAnimation 进入动画
     * @param exitAnimation  离开动画
     */
    public AnimalStation setAnimations(int enterAnimation, int exitAnimation) {
        this.startAnimation = enterAnimation;
        this.backAnimation = exitAnimation;
        return this;
    }

    /**
     * The other name of {@link #setAnimations(int, int)} that callers use.
     */
    public AnimalStation setTransition(int enterAnimation, int exitAnimation) {
        return setAnimations(enterAnimation, exitAnimation);
    }

    /**
     * 获取当前驿站的后退动画信息
     */
    public int getBackAnimation() {
        return backAnimation;
    }

    @Override
    @CallSuper
    protected void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Absent keys keep the current values, so a Bundle without them leaves the defaults or
        // earlier setAnimations values in place.
        this.startAnimation = bundle.getInt("startAnimal", this.startAnimation);
        this.backAnimation = bundle.getInt("backAnimal", this.backAnimation);
    }

    @Override
    @CallSuper
    protected void loadFromUri(Uri uri, ParamReader reader) {
        super.loadFromUri(uri, reader);
        this.startAnimation = reader.getInt("startAnimal", this.startAnimation);
        this.backAnimation = reader.getInt("backAnimal", this.backAnimation);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt("startAnimal", this.startAnimation);
        bundle.putInt("backAnimal", this.backAnimation);
    }

    @Override
    protected void onLaunched(Object fromTarget, int requestCode) {
        super.onLaunched(fromTarget, requestCode);
        Activity activity = null;
        // A Fragment launch takes its host Activity. A detached Fragment gives null, and any other
        // launcher leaves activity null; either way applyTransition does nothing.
        if (fromTarget instanceof Activity) {
            activity = (Activity) fromTarget;
        } else if (fromTarget instanceof Fragment) {
            activity = ((Fragment) fromTarget).getActivity();
        }
        applyTransition(activity, startAnimation);
    }

    /**
     * 配置页面启动跳转动画
     *
     * @param activity  页面ctx
     * @param animation 过场动画的类型
     */
    public static void applyTransition(Activity activity, int animation) {
        if (activity == null) {
            return;
        }

        // Codes outside 1 to 8 match no case and change nothing; 8 passes 0, 0, which asks for no
        // animation at all.
        switch (animation) {
            case 1:
                activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                break;
            case 4:
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case 7:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 5:
                activity.overridePendingTransition(R.anim.activity_open_enter_faster, R.anim.activity_open_exit_faster);
                break;
            case 6:
                activity.overridePendingTransition(R.anim.activity_close_enter_faster, R.anim.activity_close_exit_faster);
                break;
            case 8:
                activity.overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * 清空当前任务栈，以新任务启动目标页面
     */
    public AnimalStation asNewTask() {
        // Goes through addFlags, so subclasses that override it see both flags, which are ORed
        // into the existing flags rather than replacing them.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return this;
    }
}
