/*
 * Carries one folder's summary for the image picker, its path, cover image path and image count,
 * and moves it through a Parcel.
 */
package com.ixvirio.app.widget.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 图片选择器的文件夹列表项
 * */
public class ImageDirEntry implements Parcelable {
    private String folderPath;//文件夹路径
    private String coverPath;//文件夹的封面图片路径，该图片为最新更新的图片
    private int count;//文件夹下图片的张数

    /**
     * Set in the static block below; it reads path, cover and count in the same order
     * writeToParcel writes them.
     */
    public static final Creator<ImageDirEntry> CREATOR;

    @Override
    public int describeContents() {
        return 0;
    }

    static {
        CREATOR = new Creator<ImageDirEntry>() {
            @Override
            public ImageDirEntry createFromParcel(Parcel parcel) {
                ImageDirEntry imageDirEntry = new ImageDirEntry();
                imageDirEntry.setFolderPath(parcel.readString());
                imageDirEntry.setCoverPath(parcel.readString());
                imageDirEntry.setCount(parcel.readInt());
                return imageDirEntry;
            }

            @Override
            public ImageDirEntry[] newArray(int size) {
                return new ImageDirEntry[size];
            }
        };
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * The scan in ImageDataManager starts this at 1 and adds one for each further image in the
     * same folder.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match createFromParcel, or values are read into the wrong fields.
        parcel.writeString(this.folderPath);
        parcel.writeString(this.coverPath);
        parcel.writeInt(this.count);
    }
}
