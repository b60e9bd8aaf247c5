/*
 * Opens the in-app crop screen for an image path on behalf of an activity or fragment host, and
 * passes the cropped file path, or null, to a listener. A start call checks read permission for
 * the running Android version, records the host with its listener in a static map and launches
 * CropStation with this class's request code. The host's result callback must forward to
 * onActivityResultDispatcher, which notifies and removes every entry whose host is the same
 * object.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.collection.ArrayMap;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.localalbum.CropStation;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class CropHelper {
    private static final int REQUEST_CODE = 0x115;
    /**
     * Keyed by the identity of weak host references, so repeated starts from one host add separate
     * entries and each one is notified.
     */
    private static Map<WeakReference<Object>, OnResultListener> listenerMap = new ArrayMap<>();

    public CropHelper() {
    }

    public void start(BaseCompatActivity context, String path, OnResultListener listener) {
        // Passes fixed as false, so no output size is set on the station.
        start(context, path, false, listener);
    }

    /**
     * path: 传入String 类型的Path，这里不是一个Uri
     */
    public void start(BaseCompatActivity context, String path, boolean fixed, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            // A missing permission is only requested; nothing is registered or launched until
            // start is called again.
            if (checkPermission(context)) {
                listenerMap.put(new WeakReference<Object>(context), listener);
                CropStation station = Router.LocalAlbum.createCropStation().setImagePath(path);
                // A fixed crop sets both output height and width to 640.
                if (fixed) {
                    station.setOutHeight(640);
                    station.setOutWidth(640);
                }
                station.startForResult(context, REQUEST_CODE);
            }
        }
    }

    public void start(BaseCompatFragment context, String path, OnResultListener listener) {
        start(context, path, false, listener);
    }

    /**
     * path: 传入String 类型的Path，这里不是一个Uri
     */
    public void start(BaseCompatFragment context, String path, boolean fixed, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                listenerMap.put(new WeakReference<Object>(context), listener);
                CropStation station = Router.LocalAlbum.createCropStation().setImagePath(path);
                if (fixed) {
                    station.setOutHeight(640);
                    station.setOutWidth(640);
                }
                station.startForResult(context, REQUEST_CODE);
            }
        }
    }

    /**
     * Chooses the permission by version: the storage permission up to Android 10, the read-storage
     * one below Android 13, and the read-images one from 13 on. For example, API 30 checks read
     * storage and API 33 checks read images. Returns false right after requesting.
     */
    private boolean checkPermission(BaseCompatFragment o) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!o.checkPermissionStorage()) {
                o.requestPermissionStorage();
                return false;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!o.checkPermissionReadStorage()) {
                o.requestPermissionReadStorage();
                return false;
            }
        } else {
            if (!o.checkPermissionReadImage()) {
                o.requestPermissionReadImage();
                return false;
            }
        }
        return true;
    }

    private boolean checkPermission(BaseCompatActivity o) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!o.checkPermissionStorage()) {
                o.requestPermissionStorage();
                return false;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!o.checkPermissionReadStorage()) {
                o.requestPermissionReadStorage();
                return false;
            }
        } else {
            if (!o.checkPermissionReadImage()) {
                o.requestPermissionReadImage();
                return false;
            }
        }
        return true;
    }

    public static void onActivityResultDispatcher(final BaseCompatFragment suc, final int requestCode, final int resultCode, final Intent data) {
        if (REQUEST_CODE == requestCode) {
            if (!listenerMap.isEmpty()) {
                onRealResultDispatcher(suc, requestCode, resultCode, data);
            }
        }
    }

    public static void onActivityResultDispatcher(final BaseCompatActivity suc, final int requestCode, final int resultCode, final Intent data) {
        if (REQUEST_CODE == requestCode) {
            if (!listenerMap.isEmpty()) {
                onRealResultDispatcher(suc, requestCode, resultCode, data);
            }
        }
    }


    /**
     * Walks a copy of the keys so entries can be removed while iterating. Null keys and cleared
     * references are dropped, and entries of other live hosts stay.
     */
    private static void onRealResultDispatcher(Object suc, int requestCode, int resultCode, Intent data) {

        for (WeakReference<Object> o : new ArrayList<>(listenerMap.keySet())) {
            if (null == o) {
                listenerMap.remove(o);
            } else {
                Object res = o.get();
                if (null == res) {
                    listenerMap.remove(o);
                } else {
                    if (suc == res) {

                        OnResultListener it = listenerMap.get(o);
                        if (null != it) {
                            // Only RESULT_OK with a data Intent can yield a path; every other case
                            // gives the listener null.
                            if (Activity.RESULT_OK == resultCode && null != data) {
                                // FileTools.toPath turns the data string into a file path, and
                                // that path is delivered only if the file exists.
                                String dataStr = data.getDataString();
                                LogUtil.d("onRealResultDispatcher {} ", dataStr);
                                if (FileUtils.isFileExists(FileTools.toPath(dataStr))) {   //为空表示取消了
                                    it.onResult(FileTools.toPath(dataStr));
                                } else {
                                    LogUtil.d("onRealResultDispatcher null {} ", dataStr);
                                    it.onResult(null);
                                }
                            } else {
                                LogUtil.d("onRealResultDispatcher null");
                                it.onResult(null);
                            }
                        }
                        // The entry goes whether or not a listener was found, so each registration
                        // gets at most one result.
                        listenerMap.remove(o);
                    }
                }
            }
        }
    }


    public interface OnResultListener {
        void onResult(String newImageFile);
    }
}
