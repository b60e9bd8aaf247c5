/*
 * Skin-aware base Activity. It installs a SkinInflaterFactory before super.onCreate, so every view
 * inflated afterwards is recorded with its skin attributes. It registers with SkinManager in
 * onResume and unregisters in onDestroy, and in between onSkinUpdate reapplies the skin through
 * the factory. Views created in code join the same factory through the dynamicAddView methods. It
 * also fixes the screen orientation, except for translucent or floating activities on Android 8.0.
 */
package com.ixvirio.app.common.view.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.feature.skinlib.attr.DynamicAttr;
import com.ixvirio.app.feature.skinlib.listener.IDynamicNewView;
import com.ixvirio.app.feature.skinlib.listener.SkinObserver;
import com.ixvirio.app.feature.skinlib.loader.SkinInflaterFactory;

import java.lang.reflect.Method;
import java.util.List;

/**
 * @描述: 主题BaseActivity。
 */
public class LoveBaseActivity extends BaseActivity implements SkinObserver, IDynamicNewView {

    /**
     * Created in onCreate; calling the dynamicAddView methods or the getter before that finds it
     * null.
     */
    private SkinInflaterFactory mSkinInflaterFactory;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so views inflated there already pass through the factory; a
        // LayoutInflater accepts only one factory.
        mSkinInflaterFactory = new SkinInflaterFactory(this);
        getLayoutInflater().setFactory2(mSkinInflaterFactory);
        // android8.0不允许强制改变屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the theme's Window attributes through the hidden com.android.internal styleable array
     * and passes them to the hidden ActivityInfo.isTranslucentOrFloating by reflection. Any
     * reflection failure is caught and yields false, which means portrait.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            // Restores the accessibility flag after the single reflective call.
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled in finally, so it is returned even when the reflective
            // call throws.
            if (ta != null) {
                ta.recycle();
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果不绑定，那么将收不到皮肤改变的通知
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        // Skin teardown runs after super.onDestroy: it unregisters from SkinManager, drops the
        // factory's recorded views, and dismisses any blocking loading view.
        super.onDestroy();

        // 不再需要监听皮肤变化时解绑,防止内存泄露
        SkinManager.getInstance().detach(this);

        // 清除掉管理器里面保存的view信息
        mSkinInflaterFactory.clean();

        hideBlockLoading();

        LogUtil.d("{}：onDestory", getClass().getSimpleName());
    }

    /**
     * 当皮肤改变后，会回调这个方法
     */
    @Override
    public void onSkinUpdate() {
        LogUtil.i("onSkinUpdate");
        // Re-applies the current skin to every recorded view, then refreshes the status bar, which
        // is not a view the factory tracks.
        mSkinInflaterFactory.applySkin();
        setStatusBar();
    }

    public SkinInflaterFactory getSkinInflaterFactory() {
        return mSkinInflaterFactory;
    }

    /**
     * Both overloads pass this activity along with the view, so views created at runtime join the
     * same skin list as inflated ones.
     */
    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        //统一在这里实现控件皮肤属性收集
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs);
    }

    @Override
    public void dynamicAddView(@NonNull View view, @NonNull String attrName, @AttrRes int attrValueRes) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, attrName, attrValueRes);
    }

    @Override
    public void removeSkinView(View view) {
        mSkinInflaterFactory.removeSkinView(view);
    }
}
