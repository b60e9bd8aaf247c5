/*
 * Opens the system photo picker (MediaStore.ACTION_PICK_IMAGES) for an activity or fragment host
 * and returns file-system paths of the chosen images to a listener. A start call checks read
 * permission, stores the host and listener in a static map and launches the picker with one of two
 * request codes, depending on how many images are allowed. The host's result callback forwards to
 * onActivityResultDispatcher, which resolves each returned content Uri to a path through the
 * MediaStore DATA column and clears map entries as it goes.
 */
package com.dorrotro.common.tools;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.collection.ArrayMap;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NewFileExplorerHelper {
    /**
     * The request code tells the dispatcher how to read the result: the first means one Uri in
     * getData, the second a ClipData list.
     */
    public static final int PHOTO_PICKER_REQUEST_CODE = 279;
    public static final int PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE = 280;

    /**
     * Weak host keys compare by identity, so each start adds an entry.
     */
    private static Map<WeakReference<Object>, OnResultListener> listenerMap = new ArrayMap<>();

    public void start(BaseCompatActivity context, int imageCount, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                listenerMap.put(new WeakReference<Object>(context), listener);
                Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                pickIntent.setType("image/*");
                // A count above 1 selects multi-pick with that maximum: 3 gives the multi code and
                // a limit of 3, while 1, 0 or a negative count gives single pick with no limit.
                if (imageCount > 1) {
                    pickIntent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, imageCount);
                    context.startActivityForResult(pickIntent, PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE);
                } else {
                    context.startActivityForResult(pickIntent, PHOTO_PICKER_REQUEST_CODE);
                }
            }
        }
    }

    public void start(BaseCompatFragment context, int imageCount, OnResultListener listener) {
        if (null == context) {
            return;
        }
        if (null != listener) {
            if (checkPermission(context)) {
                listenerMap.put(new WeakReference<Object>(context), listener);
                Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                pickIntent.setType("image/*");
                if (imageCount > 1) {
                    pickIntent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, imageCount);
                    context.startActivityForResult(pickIntent, PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE);
                } else {
                    context.startActivityForResult(pickIntent, PHOTO_PICKER_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * Storage permission up to Android 10, read storage below 13, read images from 13 on. A
     * missing one is requested, and false stops start from launching.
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
        if (PHOTO_PICKER_REQUEST_CODE == requestCode || PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE == requestCode) {
            if (!listenerMap.isEmpty()) {
                onActivityResultDispatcherLogic(suc, requestCode, resultCode, data);
            }
        }
    }

    public static void onActivityResultDispatcher(final BaseCompatActivity suc, final int requestCode, final int resultCode, final Intent data) {
        if (PHOTO_PICKER_REQUEST_CODE == requestCode || PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE == requestCode) {
            if (!listenerMap.isEmpty()) {
                onActivityResultDispatcherLogic(suc, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Public, and shared by both dispatchers. Every live entry whose host is not target is
     * removed, not just skipped, so a dispatch for one host drops pending listeners of other
     * hosts. resultCode is not read; only a missing data Intent or, for multi-pick, missing
     * ClipData leads to null.
     */
    public static void onActivityResultDispatcherLogic(Object target, int requestCode, int resultCode, Intent data) {

        for (WeakReference<Object> weakReference : new ArrayList<>(listenerMap.keySet())) {
            if (null == weakReference) {
                listenerMap.remove(null);
                continue;
            }
            Object realObject = weakReference.get();
            if (null == realObject) {
                listenerMap.remove(weakReference);
                continue;
            }
            if (target != realObject) {
                listenerMap.remove(weakReference);
                continue;
            }
            OnResultListener listener = listenerMap.get(weakReference);
            // An entry with no listener is left in the map.
            if (listener == null) {
                continue;
            }
            // The entry is removed before the continue skips the removal at the end of the loop.
            if (null == data) {
                LogUtil.d("onRealResultDispatcher null");
                listener.onResult(null);
                listenerMap.remove(weakReference);
                continue;
            }
            List<String> selectedUris = new ArrayList<>();
            if (PHOTO_PICKER_REQUEST_CODE == requestCode) {
                //单选
                Uri selectedImage = data.getData();
                // Single pick: the one Uri from getData is resolved and delivered as a one-element
                // list.
                selectedUris.add(getRealPathFromUri(selectedImage));
                listener.onResult(selectedUris);
            } else if (PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE == requestCode) {
                //多选
                ClipData clipData = data.getClipData();
                if (null == clipData) {
                    listener.onResult(null);
                    // As with null data, this entry is removed after the listener gets null.
                    listenerMap.remove(weakReference);
                    continue;
                }
                // Multi-pick: every ClipData item's Uri is resolved, in order, into the list.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    selectedUris.add(getRealPathFromUri(uri));
                }
                listener.onResult(selectedUris);
            }
            // Reached after a list has been delivered.
            listenerMap.remove(weakReference);
        }
    }

    /**
     * Looks the Uri up through the current activity's content resolver and returns the first row's
     * DATA column. Returns an empty string when the query gives no cursor or no columns, or
     * throws. The cursor is closed in every case.
     */
    public static String getRealPathFromUri(Uri uri) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = AppUtils.currentActivity().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Callers therefore get an empty string, not null, for a Uri that cannot be resolved.
        return "";
    }


    /**
     * Receives a list of resolved paths, or null when there was no data to read.
     */
    public interface OnResultListener {
        void onResult(List<String> photoFile);
    }

}
