/*
 * Describes one page to open: the target class, module, scheme and Uri, plus the Intent action,
 * flags, categories and an extra Bundle to start it with. saveToBundle writes all of this state as
 * key-value pairs and loadFromBundle reads it back. That single pair serves Parcel writing, Intent
 * building and Intent loading alike, so subclasses extend both methods and call super. A launch
 * hands the station and its launcher to StationRouter.interceptLaunch and then calls onLaunched.
 * dispatchLaunch builds the Intent and picks the matching start call for a Fragment, an Activity
 * or another Context.
 */
package com.ixvirio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.ixvirio.router.param.ParamReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 驿站协议，描述目标页面以及启动它所需的参数。
 * <p>
 * 如何为我的模块制定驿站？详细请参照BaseStation和AnimalStation
 *
 * @see AnimalStation
 * @see BaseStation
 */
public abstract class Station implements Parcelable {

    //<当前已启动页面的Intent参数>---------------
    private Bundle extras;//额外的附加属性
    private String intentAction;//如果有特殊的Action需要，可以在这里使用。
    private int    intentFlags;//你可以对Intent添加一个Flag
    /**
     * Insertion order is kept, so categories are added to the Intent in the order they were
     * loaded.
     */
    private LinkedHashSet<String> intentCategories;//Intent的Category
    //</当前已启动页面的Intent参数>---------------


    //<当前所有页面的基础参数>-------------------------
    protected String activityClassName;//操作的ActivityClass标识
    //</当前所有页面的基础参数>-------------------------


    //<当前被启动页面的基础参数>-------------------------
    private String moduleName;//启动属性调用的模块名称
    private String scheme;//启动的时候匹配的Scheme
    private String className;//全路径的启动ClassPath.
    /**
     * Not written to the Bundle; readFromParcel rebuilds it from uri after a restore.
     */
    private ParamReader paramReader;//解析Uri参数的Reader
    private Uri        uri;// 当前调用的Uri信息
    //</当前被启动页面的基础参数>-------------------------

    /**
     * 获取额外参数体，用于携带额外的参数
     */
    public Bundle getExtras() {
        // Created on first access so callers can put values straight into it. Once created, it is
        // sent both nested under extra and merged at the top level of the Intent.
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /**
     * 将Station的属性写入Bundle后序列化到Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All state travels as one nested Bundle, so adding a field only needs the Bundle pair to
        // change, not this method.
        Bundle bundle = new Bundle();
        saveToBundle(bundle);
        dest.writeParcelable(bundle, flags);
    }

    /**
     * 根据Intent中携带的参数，自动填充您的Station
     */
    public final void loadFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // An Intent without extras leaves the station unchanged. With extras, loadFromBundle then
        // replaces the action set here with the stored action, which is null when that key is
        // absent.
        if (bundle != null) {
            this.intentAction = intent.getAction();
            this.loadFromBundle(bundle);
        }
    }

    /**
     * 根据Parcelable的属性对Station进行初始化
     */
    protected final void readFromParcel(Parcel dest) {
        Bundle bundle = (Bundle) dest.readParcelable(Bundle.class.getClassLoader());
        if (bundle != null) {
            // 如果从Parcelable中读取出数据，则将解析数据初始化
            loadFromBundle(bundle);
            // 根据Uri重新获取ParamReader
            if (uri != null) {
                try {
                    // The reader is not serialized, so it is looked up again from the restored
                    // uri. On failure the exception is printed and paramReader keeps its earlier
                    // value, which is null for an instance just built by a CREATOR.
                    paramReader = StationRouter.getInstance().getParamReader(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当有Uri启动时，初始化Station
     */
    @CallSuper
    protected void loadFromUri(Uri uri, ParamReader paramReader) {
        // Subclasses read their own parameters from the reader after calling this; the reader is
        // kept for getParamReader.
        this.uri = uri;
        this.paramReader = paramReader;
    }

    /**
     * The same load for stations that read their Uri through the getParam reader.
     */
    protected void loadFromUri(Uri uri, com.ixvirio.router.params.ParamReader paramReader) {
        // The reader is cast to param.ParamReader before delegating, so it must also be of that
        // type.
        loadFromUri(uri, (ParamReader) paramReader);
    }

    /**
     * The same load for stations that read their Uri through the UriParamReader.
     */
    protected void loadFromUri(Uri uri, com.ixvirio.router.params.UriParamReader paramReader) {
        loadFromUri(uri, (ParamReader) paramReader);
    }

    /**
     * 采用Key-Value的方式从Bundle中填充你的Station对象
     *
     * @see BaseStation#loadFromBundle(Bundle)
     */
    @CallSuper
    protected void loadFromBundle(Bundle bundle) {
        // The base keys are read without defaults, so any missing key resets its field to null or
        // 0, unlike the subclass reads that keep current values.
        this.uri = bundle.getParcelable("station_uri");
        // 获取最终Activity的全路劲
        this.className = bundle.getString("Param_String_activityClassName");
        // sub_activity_classname的通用解析
        this.activityClassName = bundle.getString("Param_station_String_activityClassName");
        // 通用的模块名解析
        this.moduleName = bundle.getString("Param_station_String_moduleName");
        // 通用的Scheme解析
        this.scheme = bundle.getString("Param_station_String_scheme");
        // 解析Intent的Action
        this.intentAction = bundle.getString("param_string_intent_action");
        // 解析Intent的FlagList
        this.intentFlags = bundle.getInt("param_int_intent_flag");
        // 解析Intent的Category
        if (bundle.containsKey("param_arrayList_intent_categories")) {
            // Categories change only when the key holds a non-null list; otherwise the earlier set
            // stays.
            ArrayList<String> categories = bundle.getStringArrayList("param_arrayList_intent_categories");
            if (categories != null) {
                intentCategories = new LinkedHashSet<>(categories);
            }
        }
        // 读取用户添加的数据，这个数据我们不做多的处理，而是原封不动的扔到目的地
        this.extras = bundle.getBundle("extra");
    }

    /**
     * 和loadFromBundle作为一对使用
     *
     * @see #loadFromBundle(Bundle)
     */
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        // 把所有的套路都存入Bundle
        bundle.putParcelable("station_uri", uri);
        // 存入最终Activity的全路径
        bundle.putString("Param_String_activityClassName", className);
        // sub_activity_classname
        bundle.putString("Param_station_String_activityClassName", activityClassName);
        // 模块名
        bundle.putString("Param_station_String_moduleName", moduleName);
        // Scheme
        bundle.putString("Param_station_String_scheme", scheme);
        // Intent的Action
        bundle.putString("param_string_intent_action", intentAction);
        // Intent的FlagList
        bundle.putInt("param_int_intent_flag", intentFlags);
        // Intent的Category
        if (intentCategories != null) {
            // Written only when present, so loading this Bundle keeps whatever categories the
            // target already has.
            bundle.putStringArrayList("param_arrayList_intent_categories", new ArrayList<>(intentCategories));
        }
        // 用户添加的数据，原封不动的扔到目的地
        bundle.putBundle("extra", extras);
    }

    /**
     * 设置目标页面的信息
     *
     * @param moduleName        /模块名称
     * @param scheme            /scheme
     * @param host              /host
     * @param activityClassname /ActivityClass全路径
     */
    public final void setTarget(String moduleName, String scheme, String host, String activityClassname) {
        // host is stored as activityClassName and activityClassname as className; buildIntent
        // loads className as the target class.
        this.moduleName = moduleName;
        this.scheme = scheme;
        this.activityClassName = host;
        this.className = activityClassname;
    }

    /**
     * 获取目标页面的通用参数Reader
     */
    public ParamReader getParamReader() {
        return this.paramReader;
    }

    /**
     * 获取目标页面的className详细信息
     */
    public String getClassName() {
        return this.className;
    }

    /**
     * 获取目标页面的activityClassName详细信息
     */
    public String getActivityClassName() {
        return this.activityClassName;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * 根据上下文对象来获取Intent对象
     */
    public Intent buildIntent(Context context) {
        final Intent intent = new Intent();

        // 根据类名设置目标页面
        try {
            // If className is null or names no loadable class, the exception is printed and the
            // Intent is returned without a target class.
            intent.setClass(context, Class.forName(getClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 非Activity的上下文启动页面时，Intent需要添加一个NewTask
        if (!(context instanceof Activity)) {
            // This adds the flag to the station itself, so it stays in intentFlags and is also
            // saved into the Bundle and any later Intents.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // 根据自定义的类别重新进行设置
        if (intentCategories != null) {
            Iterator<String> categories = intentCategories.iterator();
            while (categories.hasNext()) {
                intent.addCategory(categories.next());
            }
        }

        if (!TextUtils.isEmpty(intentAction)) {
            intent.setAction(intentAction);
        }

        // Flags gathered through addFlags, including the NEW_TASK flag added just above, are
        // applied in one call.
        intent.addFlags(this.intentFlags);

        // The station's own state goes in first and the user extras are merged on top. An extras
        // key equal to a station key, such as title, therefore overrides it at the top level.
        Bundle bundle = new Bundle();
        saveToBundle(bundle);
        intent.putExtras(bundle);
        if (this.extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * 对当前的Station添加一个Flag
     */
    public Station addFlags(int flag) {
        // Flags are ORed and never cleared. For example, NEW_TASK 0x10000000 with CLEAR_TASK
        // 0x8000 gives 0x10008000, and adding the same flag twice changes nothing.
        this.intentFlags = this.intentFlags | flag;
        return this;
    }

    /**
     * 跳转到目标页面
     *
     * @param fromTarget 从哪里发起了你的跳转
     */
    public final void launch(Context fromTarget) {
        // -1 marks a launch that expects no result; every launch entry point passes null options.
        doLaunch(fromTarget, -1, null);
    }

    public final void launch(Fragment fromTarget) {
        doLaunch(fromTarget, -1, null);
    }

    /**
     * 跳转到你的目的地中去吧
     *
     * @param fromTarget  从哪里发起了你的跳转
     * @param requestCode 标示跳转请求的ID
     */
    public final void launchForResult(Activity fromTarget, int requestCode) {
        doLaunch(fromTarget, requestCode, null);
    }

    public final void launchForResult(Fragment fromTarget, int requestCode) {
        doLaunch(fromTarget, requestCode, null);
    }

    /**
     * The other names of {@link #launch} and {@link #launchForResult} that callers use.
     */
    public final void start(Context fromTarget) {
        launch(fromTarget);
    }

    public void start(Fragment fromTarget) {
        launch(fromTarget);
    }

    public final void startForResult(Activity fromTarget, int requestCode) {
        launchForResult(fromTarget, requestCode);
    }

    public final void startForResult(Fragment fromTarget, int requestCode) {
        launchForResult(fromTarget, requestCode);
    }

    /**
     * The Intent that opens the target page, as {@link #buildIntent(Context)} makes it.
     */
    public Intent toIntent(Context context) {
        return buildIntent(context);
    }

    // 先交给StationRouter处理跳转，再回调onLaunched
    private void doLaunch(Object fromTarget, int requestCode, Bundle options) {
        // The router is given the launch first; onLaunched runs after it returns, whatever the
        // router did with the launch.
        StationRouter.interceptLaunch(fromTarget, this, requestCode, options);
        onLaunched(fromTarget, requestCode);
    }

    /**
     * 跳转发起后回调，子类可根据具体需求进行处理
     *
     * @param fromTargrt  发起跳转的对象
     * @param requestCode 启动的时候带入的RequestCode
     */
    protected void onLaunched(Object fromTargrt, int requestCode) {

    }

    /**
     * 真正的启动页面
     */
    protected void dispatchLaunch(Object context, int requestCode, Bundle options) {
        // The Intent is built from the Fragment's context, and a requestCode of -1 chooses a plain
        // start. Options are passed only when non-null and the device runs API 16 or later. An
        // object that is neither a Fragment nor a Context starts nothing.
        if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            Intent intent = buildIntent(fragment.getContext());
            if (requestCode == -1) {
                if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivity(intent, options);
                } else {
                    fragment.startActivity(intent);
                }
            } else {
                if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, options);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            }
        } else if (context instanceof Context) {
            Intent intent = buildIntent((Context) context);
            if (requestCode == -1) {
                if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((Context) context).startActivity(intent, options);
                } else {
                    ((Context) context).startActivity(intent);
                }
            } else {
                // Only an Activity can receive a result; any other Context given a requestCode
                // falls back to a plain start, and the code is dropped.
                if (context instanceof Activity) {
                    if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ((Activity) context).startActivityForResult(intent, requestCode, options);
                    } else {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ((Context) context).startActivity(intent, options);
                    } else {
                        ((Context) context).startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 获取当前Station的Uri
     */
    public Uri getUri() {
        return uri;
    }

}
