/*
 * Generic Activity that hosts a single Fragment named in its launch Intent. The static open*
 * helpers put the fragment class name under FLAG_FRAGMENT, merge the caller's args into the same
 * extras, start this activity, and play a slide-left animation when the context is an Activity.
 * onCreate instantiates the fragment by name with all the extras as its arguments and adds it to
 * android.R.id.content. After recreation, it reuses the fragment the manager restored instead. The
 * back key asks the fragment first if it implements OnBackListener, and exit plays a slide-right
 * animation.
 */
package com.ixvirio.app.common.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.common.R;

/**
 * 引入Fragment的公共Activity
 */
public class PublicFragmentActivity extends LoveBaseActivity {

    /**
     * Extras key for the fragment class name. Because args are merged after it is set, an args
     * entry with this same key replaces the class name.
     */
    public static final String FLAG_FRAGMENT = "intent_fragment_name";
    /**
     * Orientation extras key. None of the open helpers set it, so it arrives only through args.
     */
    public static final String FLAG_ORIENTATION = "orientation";
    private OnBackListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentName = getIntent().getStringExtra(FLAG_FRAGMENT);
        // An empty name throws only in debug builds; in release builds onCreate goes on with the
        // empty name.
        if (StringUtils.isEmpty(fragmentName) && AppTools.isDebug()) {
            throw new IllegalStateException("fragment can not empty or null!");
        }
        // 设置此界面的屏幕方向,默认竖屏
        setUpOrientation();
        // On recreation, the manager has already restored the fragment, so it is looked up by
        // container id. On first creation, it is built with the whole extras Bundle as arguments,
        // including FLAG_FRAGMENT and any orientation.
        Fragment fragment = savedInstanceState != null
                ? getSupportFragmentManager().findFragmentById(android.R.id.content)
                : Fragment.instantiate(this, fragmentName, getIntent().getExtras());
        // Re-evaluated on each creation, so after recreation the listener points at the restored
        // fragment.
        if (fragment instanceof OnBackListener) {
            mListener = (OnBackListener) fragment;
        }
        // Added only on first creation; adding again after restore would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commit();
        }
    }

    private void setUpOrientation(){
        // Runs after super.onCreate, so it replaces the orientation chosen there; it defaults to
        // portrait when the extra is absent.
        setRequestedOrientation(getIntent().getIntExtra(FLAG_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    /**
     * 退出
     */
    public void back() {
        finish();
        // The exit animation is set right after finish() so it applies to this closing transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A listener returning true consumes the key and keeps the activity open; no listener,
            // or false, closes it.
            if (mListener == null || !mListener.onBackPressed()) {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void openFragment(Fragment fragment, Class<? extends Fragment> frclass, Bundle args) {
        // Uses the fragment's host activity as the Context, so the fragment must be attached.
        openFragment(fragment.getActivity(), frclass, args);
    }

    /**
     * 打开含有Fragment的Activity
     *
     * @param context
     * @param frclass
     * @param args
     */
    public static void openFragment(Context context, Class<? extends Fragment> frclass, Bundle args) {
        Intent intent = new Intent(context, PublicFragmentActivity.class);
        // Sets the class name first, then merges args; see FLAG_FRAGMENT for the override case.
        intent.putExtra(FLAG_FRAGMENT, frclass.getName());
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
        // Non-Activity contexts start the activity with no custom transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * 打开含有Fragment的Activity
     *
     * @param context
     * @param frclassName
     * @param args
     */
    public static void openFragmentName(Context context, String frclassName, Bundle args) throws ClassNotFoundException {
        Intent intent = new Intent(context, PublicFragmentActivity.class);
        // The name is not resolved here; it is only instantiated when the new activity is created.
        intent.putExtra(FLAG_FRAGMENT, frclassName);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * 打开含有Fragment的Activity并创建一个新的task
     *
     * @param context Context
     * @param fclass  Fragment class
     * @param args    参数
     */
    public static void openFragmentWithNewTask(Context context, Class<? extends Fragment> fclass, Bundle args) {
        Intent intent = new Intent(context, PublicFragmentActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the target task, so
        // this activity becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(FLAG_FRAGMENT, fclass.getName());
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /*
     * 打开含有Fragment的Activity.得到结果返回
     * @param activity      被打开界面所属activity
     * @param fclass        被打开界面所属class
     * @param args          被打开界面所需要的数据参数集
     * @param requestCode   请求码
     */
    public static void openFragmentForResult(Activity activity, Class<? extends Fragment> fclass, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, PublicFragmentActivity.class);
        intent.putExtra(FLAG_FRAGMENT, fclass.getName());
        if (args != null) {
            intent.putExtras(args);
        }
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /*
     * 打开含有Fragment的Activity.得到结果返回
     * @param fragment      被打开界面所属fragment
     * @param fclass        被打开界面所属class
     * @param args          被打开界面所需要的数据参数集
     * @param requestCode   请求码
     */
    public static void openFragmentForResult(Fragment fragment, Class<? extends Fragment> fclass, Bundle args, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PublicFragmentActivity.class);
        intent.putExtra(FLAG_FRAGMENT, fclass.getName());
        if (args != null) {
            intent.putExtras(args);
        }
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Implemented by the hosted fragment: return true when it handled the back key itself.
     */
    public interface OnBackListener {
        boolean onBackPressed();
    }
}
