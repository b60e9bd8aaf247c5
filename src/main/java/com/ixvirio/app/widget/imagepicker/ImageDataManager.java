package com.ixvirio.app.widget.imagepicker;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/*
 * 图片选择器的图片数据管理工具
 * */
public class ImageDataManager implements Parcelable {
    /**
     * Static, so every instance shares this pool of two threads, and callbacks passed to
     * loadImages run on one of these threads, not on the caller's.
     */
    private static final Executor executor = new ScheduledThreadPoolExecutor(2);
    /**
     * Volatile because the loadImages worker thread assigns a fully built list here when its scan
     * ends.
     */
    private volatile ArrayList<ImageEntry> images = new ArrayList<ImageEntry>();//存储所有图片
    /**
     * The configured capacity only presizes the list; addSelected does not limit how many entries
     * it holds.
     */
    private ArrayList<ImageEntry> selectedImages = new ArrayList<ImageEntry>(ImagePickerConfig.getSelectCapacity());//存储用户选择的图片列表
    private volatile ArrayList<ImageDirEntry> directories = new ArrayList<ImageDirEntry>();//存储所有文件夹列表
    /**
     * Not written to the Parcel, so a restored instance starts with this false.
     */
    private boolean selectMode = false;//是否处于多选模式

    public static final Creator<ImageDataManager> CREATOR = new Creator<ImageDataManager>() {
        @Override
        public ImageDataManager createFromParcel(Parcel parcel) {
            return new ImageDataManager(parcel);
        }

        @Override
        public ImageDataManager[] newArray(int size) {
            return new ImageDataManager[size];
        }
    };

    public ImageDataManager() {

    }

    /**
     * Reads the two lists in the same order writeToParcel writes them; directories is not
     * parcelled and stays empty.
     */
    public ImageDataManager(Parcel parcel) {
        parcel.readTypedList(this.images, ImageEntry.CREATOR);
        parcel.readTypedList(this.selectedImages, ImageEntry.CREATOR);
    }

    public ArrayList<ImageEntry> getImages() {
        return this.images;
    }

    /**
     * Keeps the caller's list itself, so the caller's later changes to it show through getImages.
     */
    public void setImages(ArrayList<ImageEntry> imageEntries) {
        this.images = imageEntries;
    }

    /*获取用户的选择结果*/
    public String[] getSelectedPaths() {
        int n = 0;
        int count = 0;
        while (n < this.selectedImages.size()) {
            if (this.selectedImages.get(n) != null) {
                ++count;
            }
            ++n;
        }
        int index = 0;
        String[] paths = new String[count];
        n = 0;
        for (int i = n; i < this.selectedImages.size(); ++i) {
            if (this.selectedImages.get(i) == null) continue;
            paths[index] = this.selectedImages.get(i).getUri();
            ++index;
        }
        return paths;
    }

    /*添加选中图片*/
    public void addSelected(ImageEntry imageEntry) {
        // found ends as the first entry with the same id, or null once the iterator runs out, and
        // only then is the entry appended, so each id is added at most once.
        Iterator<ImageEntry> iterator = this.selectedImages.iterator();
        ImageEntry found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (found.getId() != imageEntry.getId());
        if (found == null) {
            this.selectedImages.add(imageEntry);
        }
    }

    /*删除选中图片*/
    public void removeSelected(ImageEntry imageEntry) {
        // Matches by id rather than by object, so a copy with the same id removes the stored
        // entry; the break right after remove stops the iterator before it is advanced over the
        // changed list.
        Iterator<ImageEntry> iterator = this.selectedImages.iterator();
        while (iterator.hasNext()) {
            ImageEntry entry = iterator.next();
            if (imageEntry.getId() != entry.getId()) continue;
            this.selectedImages.remove(entry);
            break;
        }
    }

    public int getSelectedCount() {
        return this.selectedImages.size();
    }

    public ArrayList<ImageEntry> getImagesInDir(String path) {
        ArrayList<ImageEntry> arrayList = new ArrayList();
        Iterator<ImageEntry> iterator = this.images.iterator();
        while (iterator.hasNext()) {
            ImageEntry imageEntry;
            if (!(imageEntry = iterator.next()).getUri().substring(7).startsWith(path)) continue;
            arrayList.add(imageEntry);
        }
        return arrayList;
    }

    /**
     * Returns the live list, not a copy, so changing it changes the selection.
     */
    public ArrayList<ImageEntry> getSelectedImages() {
        return this.selectedImages;
    }

    /*以下为扫描文件夹下图片的实现*/
    public void loadImages(final ImageLoadCallback imageLoadCallback, final Activity activity) {
        // Cleared on the calling thread. The background scan fills new lists and swaps them in when done.
        this.directories.clear();
        this.images.clear();
        // Everything below, all three callback methods included, runs on a pool thread, so any UI
        // work in the callback has to be posted to the main thread.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                imageLoadCallback.onStart();//开始扫描前的回调
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] primaryString = {"_data", "date_modified"};//查询的列：图片路径和修改时间
                SortedSet<String> sortedSet = new TreeSet<String>();
                ArrayList<String> arrayList = new ArrayList<String>();
                HashMap<String, ImageDirEntry> hashMap = new HashMap<String, ImageDirEntry>();
                ArrayList<ImageEntry> scannedImages = new ArrayList<ImageEntry>();
                ArrayList<ImageDirEntry> scannedDirs = new ArrayList<ImageDirEntry>();
                Cursor cursor = null;
                try {
                    if (uri != null) {
                        // Newest first, so the first path seen for a folder is its newest image,
                        // which the cover choice below relies on.
                        cursor = MediaStore.Images.Media.query(activity.getContentResolver(), uri, primaryString, null, "date_modified desc");
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        // i counts only kept images: continue in a do-while jumps to the
                        // moveToNext test and skips ++i, so ids run 0, 1, 2 without gaps for
                        // skipped rows.
                        int i = 0;
                        do {
                            String path;
                            if ((path = cursor.getString(0)) == null || ImageDataManager.this.isHiddenFile(new File(path))) continue;
                            //保存该文件为ImageEntry对象
                            scannedImages.add(new ImageEntry(i, path, path));
                            // For example /sdcard/DCIM/a.jpg gives /sdcard/DCIM.
                            String folder = path.substring(0, path.lastIndexOf("/"));//文件夹路径
                            try {
                                // sortedSet gives the callback its folder list in alphabetical
                                // order, while hashMap holds one ImageDirEntry per folder with a
                                // running count.
                                sortedSet.add(folder);
                                if (hashMap.containsKey(folder)) {
                                    ImageDirEntry entry = hashMap.get(folder);
                                    entry.setCount(entry.getCount() + 1);
                                } else {
                                    /*如果不存在，则将路径封装到ImageDirEntry对象中，
                                    其中封面为最新的图片*/
                                    ImageDirEntry entry = new ImageDirEntry();
                                    entry.setCount(1);
                                    entry.setCoverPath(path);
                                    entry.setFolderPath(folder);
                                    hashMap.put(folder, entry);
                                }
                            } catch (Exception e) {
                                // Reports onError but the scan carries on with the next row.
                                imageLoadCallback.onError();
                            }
                            ++i;
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure, whatever was gathered so far is still published and
                    // onFinish still runs after onError.
                    imageLoadCallback.onError();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                //扫描结束
                scannedDirs.clear();
                // Folder names reach the callback sorted, while scannedDirs takes HashMap order,
                // so the two lists need not line up.
                arrayList.addAll(sortedSet);
                for (String path : hashMap.keySet()) {
                    ImageDirEntry entry = hashMap.get(path);
                    scannedDirs.add(entry);
                }
                // From here on getImages and getDirectories return the new lists in place of the
                // ones cleared before the scan.
                ImageDataManager.this.images = scannedImages;
                ImageDataManager.this.directories = scannedDirs;
                imageLoadCallback.onFinish(arrayList, scannedImages);
            }
        });
    }

    public List<ImageDirEntry> getDirectories() {
        return this.directories;
    }

    /**
     * Walks from the file up to the root and returns true at the first hidden ancestor; for Unix
     * paths java.io.File treats a name starting with a dot as hidden, so /sdcard/.thumbs/a.jpg
     * counts as hidden.
     */
    private boolean isHiddenFile(File file) {
        String path = file.getAbsolutePath();
        boolean isHide = false;
        if (file.isHidden()) {
            isHide = true;
        } else {
            while (!path.equals("/")) {
                if (file.getParentFile().isHidden()) {
                    return true;
                }
                file = file.getParentFile();
                path = file.getAbsolutePath();
            }
        }
        return isHide;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match the Parcel constructor: images first, then the selection.
        parcel.writeTypedList(this.images);
        parcel.writeTypedList(this.selectedImages);
    }

    /**
     * Called from the executor thread; onFinish receives the sorted folder paths and the newly
     * scanned image list.
     */
    public interface ImageLoadCallback {
        void onStart();

        void onFinish(List<String> folders, List<ImageEntry> images);

        void onError();
    }
}
