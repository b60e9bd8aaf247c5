/*
 * Bundles, for one emoji upload, the views that show it with the data being uploaded. The views
 * are a delete background, a close label, the emoji and uploading layouts, and several images. The
 * data is the RealEmoji, the topic id, the chosen emoji id, a bitmap and an animator. The
 * constructor takes the views, the emoji and the two ids, while bitmap and objectAnimator start
 * null and are attached later through setters. Because it holds View references, an instance keeps
 * those views, and through them their Context, reachable for as long as it lives.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;

/**
 * @description: 上传真表情前临时封装数据
 */
public class RealEmojiUploadBody {

    private View viewDelBg;
    private TextView tvDelClose;
    private RelativeLayout rlEmoji;
    private RelativeLayout rlUploading;
    private ImageView ivEmojiDel;
    private ImageView ivEmojiNoSetting;
    /**
     * Typed as the app's ShapedImageView rather than a plain ImageView, so its getter and setter
     * use that narrower type.
     */
    private ShapedImageView ivEmojiPhoto;
    private ImageView ivEmojiEmoji;
    private RealEmoji realEmoji;
    private long topicId;
    /**
     * Stored as int, separate from realEmoji and topicId, and changed only by the constructor or
     * setUseEmojiId.
     */
    private int useEmojiId;
    /**
     * Not a constructor argument, so it is null until setBitmap. While it is held here, the
     * bitmap's memory stays reachable for as long as this body is kept.
     */
    private Bitmap bitmap;
    /**
     * Null until setObjectAnimator. This class never starts or cancels the animator, so whoever
     * starts it must also stop it.
     */
    private ObjectAnimator objectAnimator;

    /**
     * Takes eleven arguments, eight of them views. Several share the ImageView type, so passing
     * them out of order compiles but binds the wrong view to each field.
     */
    public RealEmojiUploadBody(View viewDelBg, TextView tvDelClose, RelativeLayout rlEmoji, RelativeLayout rlUploading, ImageView ivEmojiDel, ImageView ivEmojiNoSetting, ShapedImageView ivEmojiPhoto, ImageView ivEmojiEmoji, RealEmoji realEmoji, long topicId, int useEmojiId) {
        this.viewDelBg = viewDelBg;
        this.tvDelClose = tvDelClose;
        this.rlEmoji = rlEmoji;
        this.rlUploading = rlUploading;
        this.ivEmojiDel = ivEmojiDel;
        this.ivEmojiNoSetting = ivEmojiNoSetting;
        this.ivEmojiPhoto = ivEmojiPhoto;
        this.ivEmojiEmoji = ivEmojiEmoji;
        this.realEmoji = realEmoji;
        this.topicId = topicId;
        this.useEmojiId = useEmojiId;
    }

    public View getViewDelBg() {
        return viewDelBg;
    }

    public void setViewDelBg(View viewDelBg) {
        this.viewDelBg = viewDelBg;
    }

    public TextView getTvDelClose() {
        return tvDelClose;
    }

    public void setTvDelClose(TextView tvDelClose) {
        this.tvDelClose = tvDelClose;
    }

    public RelativeLayout getRlEmoji() {
        return rlEmoji;
    }

    public void setRlEmoji(RelativeLayout rlEmoji) {
        this.rlEmoji = rlEmoji;
    }

    public RelativeLayout getRlUploading() {
        return rlUploading;
    }

    public void setRlUploading(RelativeLayout rlUploading) {
        this.rlUploading = rlUploading;
    }

    public ImageView getIvEmojiDel() {
        return ivEmojiDel;
    }

    public void setIvEmojiDel(ImageView ivEmojiDel) {
        this.ivEmojiDel = ivEmojiDel;
    }

    public ImageView getIvEmojiNoSetting() {
        return ivEmojiNoSetting;
    }

    public void setIvEmojiNoSetting(ImageView ivEmojiNoSetting) {
        this.ivEmojiNoSetting = ivEmojiNoSetting;
    }

    public ShapedImageView getIvEmojiPhoto() {
        return ivEmojiPhoto;
    }

    public void setIvEmojiPhoto(ShapedImageView ivEmojiPhoto) {
        this.ivEmojiPhoto = ivEmojiPhoto;
    }

    public ImageView getIvEmojiEmoji() {
        return ivEmojiEmoji;
    }

    public void setIvEmojiEmoji(ImageView ivEmojiEmoji) {
        this.ivEmojiEmoji = ivEmojiEmoji;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public RealEmoji getRealEmoji() {
        return realEmoji;
    }

    public void setRealEmoji(RealEmoji realEmoji) {
        this.realEmoji = realEmoji;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getUseEmojiId() {
        return useEmojiId;
    }

    public void setUseEmojiId(int useEmojiId) {
        this.useEmojiId = useEmojiId;
    }

    public ObjectAnimator getObjectAnimator() {
        return objectAnimator;
    }

    public void setObjectAnimator(ObjectAnimator objectAnimator) {
        this.objectAnimator = objectAnimator;
    }
}
