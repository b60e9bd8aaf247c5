/*
 * Holds the options of a photo picker and moves them through Bundles and URIs: single or multiple
 * choice, crop mode and its options, preview, a maximum count, an original-image flag and a button
 * text. Setters return this so that calls can be chained. saveToBundle writes seven keys, which
 * loadFromBundle reads back. loadFromUri reads six of them and skips the Parcelable crop options.
 * CREATOR builds an instance with the field defaults below and then passes it the Parcel.
 */
package com.ixvirio.router.localalbum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class PickPhotoStation extends BaseStation {

    private boolean singleMode = false;
    private boolean cropAvatarModel = false;
    /**
     * Set only by setCropOptions or loadFromBundle, because no URI parameter is read into it.
     */
    private Parcelable cropOptions;
    private boolean needPreview = true;
    /**
     * Default maximum of 9. A bundle without "image_count" keeps whatever value is current, so a
     * fresh instance stays at 9.
     */
    private int imageCount = 9;
    /**
     * Has no setter and changes only through loadFromBundle or loadFromUri.
     */
    private boolean needOriginalImage = false;
    /**
     * Has no accessor. It is loaded from "enter_btn_text" and written back under that key by
     * saveToBundle.
     */
    private String enterBtnText;

    /**
     * 是否单选
     */
    public PickPhotoStation setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        return this;
    }

    /**
     * 获取是否单选
     */
    public boolean getSingleMode() {
        return singleMode;
    }

    /**
     * 设置是否采用裁剪模式
     */
    public PickPhotoStation setCropAvatarModel(boolean cropAvatarModel) {
        this.cropAvatarModel = cropAvatarModel;
        return this;
    }

    /**
     * 获取是否采用裁剪模式
     */
    public boolean getCropAvatarModel() {
        return cropAvatarModel;
    }

    /**
     * 设置裁剪选项
     */
    public PickPhotoStation setCropOptions(Parcelable cropOptions) {
        this.cropOptions = cropOptions;
        return this;
    }

    /**
     * 获取裁剪选项
     */
    public Parcelable getCropOptions() {
        return cropOptions;
    }

    /**
     * 设置是否需要预览
     */
    public PickPhotoStation setNeedPreview(boolean needPreview) {
        this.needPreview = needPreview;
        return this;
    }

    /**
     * 获取是否需要预览
     */
    public boolean getNeedPreview() {
        return needPreview;
    }

    /**
     * 设置照片数量
     */
    public PickPhotoStation setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    /**
     * 获取照片数量，默认为 9
     */
    public int getImageCount() {
        return imageCount;
    }

    /**
     * 是否需要原图，默认否
     */
    public boolean getNeedOriginalImage() {
        return needOriginalImage;
    }

    /**
     * The other names of the setters above that the album's callers use; the camera entry and
     * the kind of media to choose travel in the extras.
     */
    public PickPhotoStation setSingle(boolean single) {
        return setSingleMode(single);
    }

    public PickPhotoStation setSingleSelect(boolean singleSelect) {
        return setSingleMode(singleSelect);
    }

    public PickPhotoStation setMultiSelect(boolean multiSelect) {
        // Inverts its argument. setMultiSelect(true) stores singleMode = false, and
        // setMultiSelect(false) turns single mode on.
        return setSingleMode(!multiSelect);
    }

    /**
     * Same field as setImageCount, so whichever of the two is called last wins.
     */
    public PickPhotoStation setMaxCount(int maxCount) {
        return setImageCount(maxCount);
    }

    public PickPhotoStation setCrop(boolean crop) {
        return setCropAvatarModel(crop);
    }

    public PickPhotoStation setShowCamera(boolean showCamera) {
        // Stored under "show_camera" in getExtras() rather than in a field, so saveToBundle below
        // does not write it itself.
        getExtras().putBoolean("show_camera", showCamera);
        return this;
    }

    public PickPhotoStation setChooseType(int chooseType) {
        // Like show_camera, "choose_type" lives only in the extras, and no field or getter here
        // exposes it.
        getExtras().putInt("choose_type", chooseType);
        return this;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        singleMode = bundle.getBoolean("single_mode", singleMode);
        cropAvatarModel = bundle.getBoolean("crop_avatar_model", cropAvatarModel);
        // getParcelable takes no fallback. A bundle without "crop_options" therefore sets
        // cropOptions to null, even if setCropOptions had set it earlier.
        cropOptions = bundle.getParcelable("crop_options");
        needPreview = bundle.getBoolean("need_preview", needPreview);
        imageCount = bundle.getInt("image_count", imageCount);
        needOriginalImage = bundle.getBoolean("need_original_image", needOriginalImage);
        enterBtnText = bundle.getString("enter_btn_text", enterBtnText);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Each read passes the current value as the fallback. Crop options are not read here, so a
        // URI-built station keeps whatever cropOptions it already had.
        singleMode = paramReader.getParam("single_mode", singleMode);
        cropAvatarModel = paramReader.getParam("crop_avatar_model", cropAvatarModel);
        needPreview = paramReader.getParam("need_preview",needPreview);
        imageCount = paramReader.getParam("image_count",imageCount);
        needOriginalImage = paramReader.getParam("need_original_image",needOriginalImage);
        enterBtnText = paramReader.getParam("enter_btn_text",enterBtnText);
    }


    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Each key written here matches one read in loadFromBundle, so renaming a key means
        // changing it in both methods.
        bundle.putBoolean("single_mode", singleMode);
        bundle.putBoolean("crop_avatar_model", cropAvatarModel);
        bundle.putParcelable("crop_options", cropOptions);
        bundle.putBoolean("need_preview", needPreview);
        bundle.putInt("image_count", imageCount);
        bundle.putBoolean("need_original_image", needOriginalImage);
        bundle.putString("enter_btn_text", enterBtnText);
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public PickPhotoStation createStation(Parcel parcel) {
            // The new instance starts with singleMode false, needPreview true and imageCount 9
            // before readFromParcel runs on it.
            PickPhotoStation newInstance = new PickPhotoStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public PickPhotoStation[] createArray(int size) {
            return new PickPhotoStation[size];
        }
    };
}
