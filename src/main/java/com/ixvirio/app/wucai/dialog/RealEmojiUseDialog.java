/*
 * Shows an attach popup with a photo and an emoji image loaded from two urls given to the
 * constructor. After one second it dims both images and closes itself. The constructor only stores
 * the urls; the views are bound and loaded in onCreate.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;

/**
 * @描述: 实时表情使用时的提示弹出
 */
public class RealEmojiUseDialog extends AttachPopupView {
    //表情和图片url
    private String picUrl, emojiUrl;
    //表情-图片
    private ShapedImageView ivEmojiPhoto;
    //表情-表情
    private ImageView ivEmojiEmoji;

    /**
     * The urls are only read in onCreate, so they must be given here and cannot be changed after
     * the popup is created.
     */
    public RealEmojiUseDialog(@NonNull Context context, String picUrl, String emojiUrl) {
        super(context);
        this.picUrl = picUrl;
        this.emojiUrl = emojiUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_real_emoji_use;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivEmojiPhoto = (ShapedImageView) findViewById(R.id.iv_emoji_photo);
        ivEmojiEmoji = (ImageView) findViewById(R.id.iv_emoji_emoji);
        GlideApp.with(getContext())
                .load(picUrl)
                .into(ivEmojiPhoto);
        GlideApp.with(getContext())
                .load(emojiUrl)
                .into(ivEmojiEmoji);
        // The 1000 ms timer starts in onCreate, so it overlaps the show animation. When it fires,
        // both images drop to half alpha and the photo border gets a half-transparent dark colour
        // just before dismiss starts.
        ivEmojiPhoto.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivEmojiPhoto.setAlpha(0.5f);
                ivEmojiPhoto.setBorderColor(Color.parseColor("#80000000"));
                ivEmojiEmoji.setAlpha(0.5f);
                dismiss();
            }
        }, 1000);
    }
}
