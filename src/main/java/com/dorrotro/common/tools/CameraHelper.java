/*
 * Launches the system camera capture for an activity or fragment host, tells it to write to a
 * freshly named file, and later hands that file path to the caller's listener. A start overload
 * checks permissions, builds the capture intent and records the host with its file name and
 * listener in a static map shared by every instance. Results reach the listener only through
 * onActivityResultDispatcher, which the host's own result callback has to call; it notifies and
 * removes the entries whose host is the same object.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.lib.log.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class CameraHelper {
    /**
     * Differs from the codes CropHelper and FileExplorerHelper use, so each dispatcher ignores the
     * others' results.
     */
    private static final int REQUEST_CODE = 0x113;
    /**
     * Static, so the static dispatcher finds a host registered through any instance. WeakReference
     * does not override equals, so keys match by identity: each start adds a new entry even for
     * the same host, and a collected host leaves a cleared key that dispatch prunes.
     */
    private static Map<WeakReference<Object>, Node> listenerMap = new ArrayMap<>();

    public CameraHelper() {
    }

    /**
     * Does nothing when context or listener is null. When a permission is missing it only asks for
     * it, and nothing is registered or launched, so the caller must call start again after the
     * grant.
     */
    public void start(BaseCompatActivity context, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                // The path is fixed before launch because the dispatcher reports this name, not
                // anything read back from the result.
                final Node node = new Node(createFileName(), listener);
                listenerMap.put(new WeakReference<Object>(context), node);
                context.startActivityForResult(createIntent(node.filename, context), REQUEST_CODE);
            }
        }
    }

    public void start(BaseCompatFragment context, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                final Node node = new Node(createFileName(), listener);
                listenerMap.put(new WeakReference<Object>(context), node);
                context.startActivityForResult(createIntent(node.filename, context.getContext()), REQUEST_CODE);
            }
        }
    }

    private String createFileName() {
        return AppTools.getImageCachePath() + File.separator + TimeTools.getNowImageName();
    }

    private Intent createIntent(String filename, Context context) {
        Uri imageUri;
        File file = new File(filename);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("orientation", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            // The authority is the application id plus ".provider", so a provider with that
            // authority must be declared. The read grant is added for the camera app.
            imageUri = FileProvider.getUriForFile(context, AppTools.getApplicationId() + ".provider", file);
            LogUtil.d("imageUri:{}", imageUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            Uri photoUri = Uri.fromFile(file);
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        return i;
    }

    private boolean checkPermission(BaseCompatFragment o) {
        boolean flag;
        // Camera is checked first, and storage is looked at only after camera is granted, so one
        // call asks for at most one permission.
        if (o.checkPermissionCamera()) {
            flag = checkStoragePermission(o);
        } else {
            o.requestPermissionCamera();
            flag = false;
        }
        return flag;
    }

    private boolean checkPermission(BaseCompatActivity o) {
        boolean flag;
        if (o.checkPermissionCamera()) {
            flag = checkStoragePermission(o);
        } else {
            o.requestPermissionCamera();
            flag = false;
        }
        return flag;
    }

    private boolean checkStoragePermission(BaseCompatFragment o) {
        boolean flag = true;
        // Storage permission is demanded only up to Android 10; above that the camera check alone
        // decides.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!o.checkPermissionStorage()) {
                o.requestPermissionStorage();
                flag = false;
            }
        }
        return flag;
    }

    private boolean checkStoragePermission(BaseCompatActivity o) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!o.checkPermissionStorage()) {
                o.requestPermissionStorage();
                flag = false;
            }
        }
        return flag;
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
     * Iterates over a copy of the keys so entries can be removed inside the loop without
     * disturbing it. Every entry whose host is the same object as suc is notified: RESULT_OK
     * yields the stored file name, any other code yields null, and data is never read. Matched
     * entries and cleared references are removed, and entries of other live hosts stay.
     */
    private static void onRealResultDispatcher(Object suc, int requestCode, int resultCode, Intent data) {
        listenerMap.remove(null);
        for (WeakReference<Object> o : new ArrayList<>(listenerMap.keySet())) {
            Object res = o.get();
            if (null == res) {
                listenerMap.remove(o);
            } else {
                if (suc == res) {

                    Node it = listenerMap.get(o);
                    if (null != it) {
                        if (Activity.RESULT_OK == resultCode) {
                            it.listener.onResult(it.filename);
                        } else {
                            it.listener.onResult(null);
                        }
                    }
                    listenerMap.remove(o);
                }
            }
        }
    }


    public interface OnResultListener {
        void onResult(String newImageFile);
    }

    private class Node {
        public final String filename;
        public final OnResultListener listener;

        Node(String filename, OnResultListener listener) {
            this.listener = listener;
            this.filename = filename;
        }


    }
}
