/*
 * Opens the in-app photo picker for an activity or fragment host and returns the picked images,
 * each with a flag, to a listener. A start call checks read permission, keeps the host and
 * listener in a static map and launches the picker station with this class's request code. The
 * host's result callback forwards to onActivityResultDispatcher, which reads either a single path
 * or parallel path and flag arrays from the result Intent, wraps them as ExploreFile objects and
 * removes the matched entry.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.collection.ArrayMap;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FileExplorerHelper {
    private static final int REQUEST_CODE = 0x114;

    /**
     * Shared by all instances. Weak keys match hosts by identity, so every start adds its own
     * entry.
     */
    private static Map<WeakReference<Object>, OnResultListener> listenerMap = new ArrayMap<>();

    /**
     * This key is read both as a String array and as a single String, depending on the mode the
     * result reports.
     */
    public static final String KEY_SELECTED_IMG = "selected_img";
    public static final String KEY_ORIGINAL_IMAGES = "original_images";
    public static final String KEY_IS_SINGLE_MODE = "new_is_single_mode";

    public void start(BaseCompatActivity context, int imageCount, OnResultListener listener) {
        // Leaves original-image selection off.
        start(context, imageCount, false, listener);
    }

    public void start(BaseCompatActivity context, int imageCount, boolean isNeedOriginalImage, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                listenerMap.put(new WeakReference<Object>(context), listener);
                // Single mode is on exactly when imageCount is 1. For example, a count of 9 opens
                // multi-select with a limit of 9.
                Router.LocalAlbum.createPickPhotoStation().setNeedPreview(true).setSingleMode(imageCount == 1).setImageCount(imageCount).setNeedOriginalImage(isNeedOriginalImage).startForResult(context, REQUEST_CODE);
            }
        }
    }

    /**
     * Activity直接调用的，不做权限检查。谨慎使用
     */
    public void start(Activity context, int imageCount, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            // Only a BaseCompatActivity is registered, matching the host types the dispatchers
            // accept. Any other Activity still gets the picker, but no listener will be called.
            // This overload sets no single mode and asks for no permission.
            if (context instanceof BaseCompatActivity) {
                listenerMap.put(new WeakReference<Object>(context), listener);
            }
            Router.LocalAlbum.createPickPhotoStation().setNeedPreview(true).setImageCount(imageCount).setNeedOriginalImage(false).startForResult(context, REQUEST_CODE);
        }
    }

    public void start(BaseCompatFragment context, int imageCount, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                listenerMap.put(new WeakReference<Object>(context), listener);
                Router.LocalAlbum.createPickPhotoStation().setNeedPreview(true).setSingleMode(imageCount == 1).setImageCount(imageCount).startForResult(context, REQUEST_CODE);
            }
        }
    }

    /**
     * Picks the permission by version: storage up to Android 10, read storage below Android 13,
     * read images from 13 on. A missing one is requested and false is returned, so start launches
     * nothing.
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
     * Iterates a copy of the keys. Null keys and cleared references are removed, and only entries
     * whose host is the same object as suc are notified, then removed. Any result other than
     * RESULT_OK with data gives the listener null.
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
                            if (Activity.RESULT_OK == resultCode && null != data) {
                                // Array extras are read only outside single mode, so a single-mode
                                // result always takes the single-path branch below.
                                boolean isSingleMode = data.getBooleanExtra(KEY_IS_SINGLE_MODE, false);
                                String[] ss = null;
                                int[] isOriginalImage = null;
                                if (!isSingleMode) {
                                    ss = data.getStringArrayExtra(KEY_SELECTED_IMG);
                                    isOriginalImage = data.getIntArrayExtra(KEY_ORIGINAL_IMAGES);
                                }
                                if (null == ss || ss.length == 0) {
                                    // Fallback for single mode or for an empty or missing array:
                                    // one ExploreFile built from the single String extra, with its
                                    // flag false.
                                    String path = data.getStringExtra(KEY_SELECTED_IMG);
                                    LogUtil.d("onRealResultDispatcher {} ", path);
                                    final List<ExploreFile> files = new ArrayList<ExploreFile>();
                                    files.add(new ExploreFile(path, false));
                                    it.onResult(files);
                                } else {
                                    LogUtil.d("onRealResultDispatcher {} {}", ss, ss.length);
                                    final List<ExploreFile> files = new ArrayList<ExploreFile>();
                                    for (int i = 0; i < ss.length; i++) {
                                        // The flag array is indexed in step with the paths, so it
                                        // must be at least as long. An entry of 0 sets original to
                                        // true: for paths {a, b} with flags {0, 1}, a is original
                                        // and b is not.
                                        files.add(new ExploreFile(ss[i], isOriginalImage[i] == 0));
                                    }
                                    it.onResult(files);
                                }
                            } else {
                                LogUtil.d("onRealResultDispatcher null");
                                it.onResult(null);
                            }
                        }
                        listenerMap.remove(o);
                    }
                }
            }
        }
    }

    public interface OnResultListener {
        void onResult(List<ExploreFile> photoFile);
    }

    /**
     * A picked image path with the flag the dispatcher derived from the result.
     */
    public static class ExploreFile {
        private String path;
        private boolean original;

        public ExploreFile(String path, boolean original) {
            this.path = path;
            this.original = original;
        }

        public String getPath() {
            return path;
        }

        public boolean isOriginal() {
            return original;
        }
    }
}
