package com.ixvirio.localalbum.tool;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.localalbum.R;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地照片助手: reads the device's images from MediaStore off the main thread, newest first, and
 * groups them by folder. The listener is told on the main thread.
 */
public class LocalImgHelper {

    private final Context mContext;
    private final LocalImgListener mListener;

    /**
     * Every image path, newest first.
     */
    private final LinkedList<String> mAllLocalImg = new LinkedList<>();

    /**
     * Folder name -> its image paths, newest first; "all images" first, then the folders in the
     * order their newest image comes.
     */
    private final LinkedHashMap<String, LinkedList<String>> mAllImgFolders = new LinkedHashMap<>();

    public LocalImgHelper(Context context, LocalImgListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /**
     * Starts the query; the lists are replaced when it ends and onImgLoadSuccess is called.
     */
    public void executeLocalImg(Context context) {
        final Context ctx = context != null ? context.getApplicationContext() : mContext;
        Observable.fromCallable(() -> queryImages(ctx))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedHashMap<String, LinkedList<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e, "load local images failed");
                        if (mListener != null) mListener.onImgLoadFailed();
                    }

                    @Override
                    public void onNext(LinkedHashMap<String, LinkedList<String>> folders) {
                        mAllImgFolders.clear();
                        mAllLocalImg.clear();
                        LinkedList<String> all = folders.remove(null);
                        if (all != null) mAllLocalImg.addAll(all);
                        // The first folder holds every image, so the full list can be reopened.
                        mAllImgFolders.put(mContext.getString(R.string.local_album_all_images), mAllLocalImg);
                        mAllImgFolders.putAll(folders);
                        if (mListener != null) mListener.onImgLoadSuccess();
                    }
                });
    }

    /**
     * Returns the folders, with every image under the null key. Files that no longer exist are
     * skipped.
     */
    private static LinkedHashMap<String, LinkedList<String>> queryImages(Context context) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            throw new IllegalStateException("image query returned no cursor");
        }
        LinkedHashMap<String, LinkedList<String>> folders = new LinkedHashMap<>();
        LinkedList<String> all = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String folder = cursor.getString(1);
                if (folder == null) {
                    folder = new File(path).getParentFile().getName();
                }
                all.add(path);
                LinkedList<String> list = folders.get(folder);
                if (list == null) {
                    list = new LinkedList<>();
                    folders.put(folder, list);
                }
                list.add(path);
            }
        } finally {
            cursor.close();
        }
        folders.put(null, all);
        return folders;
    }

    public LinkedList<String> getAllLocalImg() {
        return mAllLocalImg;
    }

    public LinkedHashMap<String, LinkedList<String>> getAllImgFolders() {
        return mAllImgFolders;
    }

    public interface LocalImgListener {
        void onImgLoadSuccess();

        void onImgLoadFailed();
    }
}
