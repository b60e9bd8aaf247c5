/*
 * Carries the options for picking photos from the album (single mode, avatar crop mode and its
 * crop options, preview, image count, original image and confirm button text) plus the returned
 * result parcel. It moves them between a Bundle, URI query parameters and a Parcel. Each setter
 * returns this so calls can be chained. setDataFromBundle reads and saveDataToBundle writes the
 * same PARAM_ keys, so a saved station reads back with equal values. Every override calls
 * BaseStation first, and CREATOR builds a default instance and fills it through the inherited
 * setDataFromParcel.
 */
package com.dorrotro.common.router.localalbum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 从相册选择
 *
 * @Description: 请求与响应。
 */
public class PickPhotoStation extends BaseStation {
    // 请求
    /**
     * 是否单张模式
     */
    public static final String PARAM_BOOLEAN_SINGLE_MODE = "single_mode";
    /**
     * Defaults to false. Both readers pass the current value as the fallback, so a Bundle or URI
     * without this key keeps whatever was set before.
     */
    private boolean single_mode = false;

    /**
     * 是否头像编辑模式
     */
    public static final String PARAM_BOOLEAN_CROP_AVATAR_MODEL = "crop_avatar_model";
    private boolean crop_avatar_model = false;

    /**
     * 头像裁剪的样式
     */
    public static final String PARAM_PARCELABLE_CROP_OPTIONS = "crop_options";
    /**
     * Has no initializer and is read from a Bundle with no fallback, so loading a Bundle that
     * lacks the key resets it to null.
     */
    private Parcelable crop_options;

    /**
     * 是否可以预览
     */
    public static final String PARAM_BOOLEAN_NEED_PREVIEW = "need_preview";
    private boolean need_preview = true;

    /**
     * 图片数量
     */
    public static final String PARAM_INT_IMAGE_COUNT = "image_count";
    /**
     * Defaults to 9. The setter and both readers store any int exactly as given; no range check is
     * made here.
     */
    private int image_count = 9;

    /**
     * 是否需要原图
     */
    public static final String PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE = "need_original_image";
    private boolean need_original_image = false;

    /**
     * 底部的确认按钮文本
     */
    public static final String PARAM_STRING_ENTER_BTN_TEXT = "enter_btn_text";
    /**
     * Starts null. Bundle.getString with this field as the fallback keeps null when the key is
     * absent or mapped to null.
     */
    private String enter_btn_text;


    // 响应
    /**
     * flutter结果集
     */
    public static final String PARAM_PARCELABLE_FLUTTER_RESULT = "flutter_result";
    /**
     * Response value. It travels only through Bundles and the Parcel, because setDataFromUri never
     * reads it.
     */
    private Parcelable flutter_result;

    public PickPhotoStation setSingleMode(boolean single_mode) {
        this.single_mode = single_mode;
        return this;
    }

    public boolean getSingleMode() {
        return single_mode;
    }

    public PickPhotoStation setCropAvatarModel(boolean crop_avatar_model) {
        this.crop_avatar_model = crop_avatar_model;
        return this;
    }

    public boolean getCropAvatarModel() {
        return crop_avatar_model;
    }

    public PickPhotoStation setCropOptions(Parcelable crop_options) {
        this.crop_options = crop_options;
        return this;
    }

    public Parcelable getCropOptions() {
        return crop_options;
    }

    public PickPhotoStation setNeedPreview(boolean need_preview) {
        this.need_preview = need_preview;
        return this;
    }

    public boolean getNeedPreview() {
        return need_preview;
    }

    public PickPhotoStation setImageCount(int image_count) {
        this.image_count = image_count;
        return this;
    }

    public int getImageCount() {
        return image_count;
    }

    public PickPhotoStation setNeedOriginalImage(boolean need_original_image) {
        this.need_original_image = need_original_image;
        return this;
    }

    public boolean getNeedOriginalImage() {
        return need_original_image;
    }

    public PickPhotoStation setEnterBtnText(String enter_btn_text) {
        this.enter_btn_text = enter_btn_text;
        return this;
    }

    public String getEnterBtnText() {
        return enter_btn_text;
    }

    public PickPhotoStation setFlutterResult(Parcelable flutter_result) {
        this.flutter_result = flutter_result;
        return this;
    }

    public Parcelable getFlutterResult() {
        return flutter_result;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle data) {
        super.setDataFromBundle(data);

        // Each primitive read falls back to the field's current value, so values set through
        // setters before this call survive when the Bundle lacks their key.
        single_mode = data.getBoolean(PARAM_BOOLEAN_SINGLE_MODE, single_mode);
        crop_avatar_model = data.getBoolean(PARAM_BOOLEAN_CROP_AVATAR_MODEL, crop_avatar_model);
        // Unlike the primitives, parcelables are read without a fallback. A missing key yields
        // null and overwrites any earlier setCropOptions.
        crop_options = data.getParcelable(PARAM_PARCELABLE_CROP_OPTIONS);
        need_preview = data.getBoolean(PARAM_BOOLEAN_NEED_PREVIEW, need_preview);
        image_count = data.getInt(PARAM_INT_IMAGE_COUNT, image_count);
        need_original_image = data.getBoolean(PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE, need_original_image);
        enter_btn_text = data.getString(PARAM_STRING_ENTER_BTN_TEXT, enter_btn_text);

        flutter_result = data.getParcelable(PARAM_PARCELABLE_FLUTTER_RESULT);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);

        // Only the scalar options come from the URI. crop_options and flutter_result are not read
        // here and keep their current values.
        single_mode = uriParamsParser.optBoolean(PARAM_BOOLEAN_SINGLE_MODE, single_mode);
        crop_avatar_model = uriParamsParser.optBoolean(PARAM_BOOLEAN_CROP_AVATAR_MODEL, crop_avatar_model);
        need_preview = uriParamsParser.optBoolean(PARAM_BOOLEAN_NEED_PREVIEW, need_preview);
        image_count = uriParamsParser.optInt(PARAM_INT_IMAGE_COUNT, image_count);
        need_original_image = uriParamsParser.optBoolean(PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE, need_original_image);
        enter_btn_text = uriParamsParser.optString(PARAM_STRING_ENTER_BTN_TEXT, enter_btn_text);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);

        // Writes every field under the keys setDataFromBundle reads, null parcelables included, so
        // a save followed by a load gives back the same values.
        data.putBoolean(PARAM_BOOLEAN_SINGLE_MODE, single_mode);
        data.putBoolean(PARAM_BOOLEAN_CROP_AVATAR_MODEL, crop_avatar_model);
        data.putParcelable(PARAM_PARCELABLE_CROP_OPTIONS, crop_options);
        data.putBoolean(PARAM_BOOLEAN_NEED_PREVIEW, need_preview);
        data.putInt(PARAM_INT_IMAGE_COUNT, image_count);
        data.putBoolean(PARAM_BOOLEAN_NEED_ORIGINAL_IMAGE, need_original_image);
        data.putString(PARAM_STRING_ENTER_BTN_TEXT, enter_btn_text);

        data.putParcelable(PARAM_PARCELABLE_FLUTTER_RESULT, flutter_result);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<PickPhotoStation>() {
        @Override
        public PickPhotoStation createFromParcel(Parcel source) {
            // The new instance starts from the field defaults (for example image_count 9 and
            // need_preview true) before setDataFromParcel fills it from the parcel.
            PickPhotoStation station = new PickPhotoStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public PickPhotoStation[] newArray(int size) {
            return new PickPhotoStation[size];
        }
    };
}
