package com.dorrotro.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One route: the module, scheme and path it was matched under, the class name of the activity it
 * opens, and the parameters its subclass adds. The parameters travel as the Intent's extras
 * ({@link #saveDataToBundle(Bundle)} / {@link #setDataFromBundle(Bundle)}), come from a route URI
 * ({@link #setDataFromUri(Uri, UriParamsParser)}) or from a Parcel.
 */
public abstract class Station implements Parcelable {

    private static final String KEY_MODULE = "router_station_module";
    private static final String KEY_SCHEME = "router_station_scheme";
    private static final String KEY_PATH = "router_station_path";
    private static final String KEY_ACTIVITY = "router_station_activity";
    private static final String KEY_URI = "router_station_uri";

    private String module;
    private String scheme;
    private String path;
    private String activityClassName;
    private Uri uri;

    private int intentFlags;
    private String intentAction;
    private final Set<String> intentCategories = new LinkedHashSet<>();

    /**
     * Sets where this station was routed: its module, scheme ("wucai://"), router path and the
     * class name of the activity to open.
     */
    public Station set(String module, String scheme, String path, String activityClassName) {
        this.module = module;
        this.scheme = scheme;
        this.path = path;
        this.activityClassName = activityClassName;
        return this;
    }

    public String getPath() {
        return path;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    /**
     * The URI this station was made from, else scheme and path as a URI.
     */
    public Uri getUri() {
        if (uri != null) {
            return uri;
        }
        return Uri.parse((scheme == null ? "" : scheme) + (path == null ? "" : path));
    }

    /**
     * Reads the station from the Intent that started its activity: the parameters of the
     * Intent's data URI (when a parser factory is set) and then the extras.
     */
    public void setDataFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        UriParamsParserFactory factory = Jumper.getUriParamsParserFactory();
        if (data != null && factory != null) {
            setDataFromUri(data, factory.createUriParamsParser(data));
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            setDataFromBundle(extras);
        }
    }

    /**
     * Reads what {@link #writeToParcel(Parcel, int)} wrote.
     */
    public void setDataFromParcel(Parcel source) {
        Bundle bundle = source.readBundle(Station.class.getClassLoader());
        if (bundle != null) {
            setDataFromBundle(bundle);
        }
    }

    protected void setDataFromBundle(Bundle bundle) {
        bundle.setClassLoader(getClass().getClassLoader());
        module = bundle.getString(KEY_MODULE, module);
        scheme = bundle.getString(KEY_SCHEME, scheme);
        path = bundle.getString(KEY_PATH, path);
        activityClassName = bundle.getString(KEY_ACTIVITY, activityClassName);
        String uriString = bundle.getString(KEY_URI);
        if (uriString != null) {
            uri = Uri.parse(uriString);
        }
    }

    protected void setDataFromUri(Uri uri, UriParamsParser parser) {
        this.uri = uri;
    }

    protected void saveDataToBundle(Bundle bundle) {
        bundle.putString(KEY_MODULE, module);
        bundle.putString(KEY_SCHEME, scheme);
        bundle.putString(KEY_PATH, path);
        bundle.putString(KEY_ACTIVITY, activityClassName);
        if (uri != null) {
            bundle.putString(KEY_URI, uri.toString());
        }
    }

    /**
     * Runs right after this station's activity was started.
     *
     * @param object              the Context or Fragment it was started from
     * @param requestCode         the request code, -1 for a plain start
     * @param fromRouterProcessor true when the start came from a route processor, not a caller
     */
    protected void onStartActivityAfter(Object object, int requestCode, boolean fromRouterProcessor) {
    }

    public Station addIntentFlags(int addFlags) {
        intentFlags |= addFlags;
        return this;
    }

    public Station setIntentFlags(int setFlags) {
        intentFlags = setFlags;
        return this;
    }

    public Station addIntentCategory(String addCategory) {
        intentCategories.add(addCategory);
        return this;
    }

    public Station removeIntentCategory(String removeCategory) {
        intentCategories.remove(removeCategory);
        return this;
    }

    public Station setIntentAction(String action) {
        intentAction = action;
        return this;
    }

    /**
     * The Intent that opens this station's activity, with the station's parameters as extras.
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, activityClassName);
        if (intentAction != null) {
            intent.setAction(intentAction);
        }
        for (String category : intentCategories) {
            intent.addCategory(category);
        }
        intent.addFlags(intentFlags);
        Bundle bundle = new Bundle();
        saveDataToBundle(bundle);
        intent.putExtras(bundle);
        return intent;
    }

    public void start(Context context) {
        Jumper.start(context, this, -1);
    }

    public void start(Fragment fragment) {
        Jumper.start(fragment, this, -1);
    }

    public void startForResult(Activity activity, int requestCode) {
        Jumper.start(activity, this, requestCode);
    }

    public void startForResult(Fragment fragment, int requestCode) {
        Jumper.start(fragment, this, requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        saveDataToBundle(bundle);
        dest.writeBundle(bundle);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getUri() + " -> " + activityClassName + "}";
    }
}
