/*
 * Router station base that adds Activity transition animations to navigation. It keeps an opening
 * and a back animation code, set with setAnimal or read from an incoming Bundle or URI, and
 * written back to a Bundle, under the startAnimal and backAnimal keys. After the router starts an
 * Activity, onStartActivityAfter applies the opening code to the calling Activity, or to the host
 * of a calling Fragment. The public static overridePendingTransition maps any code to its pair of
 * animation resources, so it can equally take the value of getBackAnimal().
 */
package com.dorrotro.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.router.Station;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public abstract class AnimalStation extends Station {
    /**
     * Codes travel as plain ints through Bundles and URIs. ANIMAL_THEME_DEFAULT and any value
     * outside 1 to 8 fall to the default branch below, which leaves the transition untouched.
     */
    public static final int ANIMAL_THEME_DEFAULT = 0;       // Activity转场，使用主题默认动画
    public static final int ANIMAL_TOP2DOWN = 1;            // Activity转场，从上向下
    public static final int ANIMAL_LEFT2RIGHT = 2;          // Activity转场，从左向右（向右滑动）
    public static final int ANIMAL_DOWN2TOP = 3;            // Activity转场，从下向上
    public static final int ANIMAL_RIGHT2LEFT = 4;          // Activity转场，从右到左（向左滑动）
    public static final int ANIMAL_SCALE_OPEN_FAST = 5;     // Activity转场，缩放打开
    public static final int ANIMAL_SCALE_CLOSE_FAST = 6;    // Activity转场，缩放关闭
    public static final int ANIMAL_FADE = 7;                // Activity转场，透明度
    public static final int ANIMAL_NONE = 8;                // Activity转场，无动画

    public static final String PARAM_INT_STARTANIMAL = "startAnimal";
    public static final String PARAM_INT_BACKANIMAL = "backAnimal";

    private int startAnimal = AnimalStation.ANIMAL_RIGHT2LEFT; // 打开新页面时的动画,默认从右到左（向左滑动）最新的界面覆盖旧的界面，这里写动作为新界面
    private int backAnimal = AnimalStation.ANIMAL_LEFT2RIGHT;  // 返回上页面时的动画,默认从左到右（向右滑动）从旧的界面滑动走，这里写的动作为旧界面

    /**
     * Sets both codes at once. A later setDataFromBundle or setDataFromUri that carries these keys
     * overwrites them.
     */
    public AnimalStation setAnimal(int startAnimal, int backAnimal) {
        this.startAnimal = startAnimal;
        this.backAnimal = backAnimal;
        return this;
    }

    public int getBackAnimal() {
        return backAnimal;
    }

    public int getStartAnimal() {
        return startAnimal;
    }

    @CallSuper
    @Override
    protected void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current value is the fallback, so a bundle without the key keeps the default or the
        // value from setAnimal.
        startAnimal = bundle.getInt(AnimalStation.PARAM_INT_STARTANIMAL, startAnimal);
        backAnimal = bundle.getInt(AnimalStation.PARAM_INT_BACKANIMAL, backAnimal);
    }

    @CallSuper
    @Override
    protected void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);

        // A URI parameter such as startAnimal=7 switches the opening to a fade; without the
        // parameter, the current code stays.
        startAnimal = parser.optInt(AnimalStation.PARAM_INT_STARTANIMAL, startAnimal);
        backAnimal = parser.optInt(AnimalStation.PARAM_INT_BACKANIMAL, backAnimal);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putInt(AnimalStation.PARAM_INT_STARTANIMAL, startAnimal);
        bundle.putInt(AnimalStation.PARAM_INT_BACKANIMAL, backAnimal);
    }

    @Override
    protected void onStartActivityAfter(Object object, int requestCode, boolean fromRouterProcessor) {
        super.onStartActivityAfter(object, requestCode, fromRouterProcessor);

        // Any other object type, or a Fragment whose getActivity() returns null because it is not
        // attached, leaves this null, and then no animation is applied.
        Activity activity = null;
        if (object instanceof Activity) {
            activity = (Activity) object;
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        }

        // Only the opening code is applied here; the back code is just stored and carried along
        // with the station.
        AnimalStation.overridePendingTransition(activity, startAnimal);
    }

    public static void overridePendingTransition(Activity activity, int animationType) {
        if (activity == null) {
            return;
        }

        // Each case passes the enter animation of the incoming Activity first and the exit
        // animation of the outgoing one second, which is the argument order
        // Activity.overridePendingTransition expects.
        switch (animationType) {
            case ANIMAL_RIGHT2LEFT:
                activity.overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                break;
            case ANIMAL_TOP2DOWN:
                activity.overridePendingTransition(R.anim.activity_push_down_in, R.anim.activity_push_down_out);
                break;
            case ANIMAL_LEFT2RIGHT:
                activity.overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
                break;
            case ANIMAL_DOWN2TOP:
                activity.overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
                break;
            case ANIMAL_SCALE_OPEN_FAST:
                activity.overridePendingTransition(R.anim.activity_open_enter_faster, R.anim.activity_open_exit_faster);
                break;
            case ANIMAL_SCALE_CLOSE_FAST:
                activity.overridePendingTransition(R.anim.activity_close_enter_faster, R.anim.activity_close_exit_faster);
                break;
            case ANIMAL_FADE:
                activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;
            case ANIMAL_NONE:
                activity.overridePendingTransition(R.anim.activity_none_in, R.anim.activity_none_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public Intent createIntent(Context context) {
        return super.createIntent(context);
    }

    public AnimalStation clearActivities() {
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are added. The result
        // is a fresh task that holds just the target Activity.
        addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);// 启动前清空目标Activity所在任务栈中已有的Activity
        addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 创建一个新的任务栈
        return this;
    }
}
