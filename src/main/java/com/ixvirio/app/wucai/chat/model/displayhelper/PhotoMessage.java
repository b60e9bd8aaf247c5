/*
 * Binds a chat photo message into a recycled photo holder. It sizes the photo container from the
 * photo's own width and height, then loads the picture with Glide. The picture comes from the
 * local source file when that file still exists, and otherwise from a remote URL built for the
 * computed size. The box limits live in two static fields shared by every subclass and are filled
 * on the first bind from the screen width and a 56dp floor. A Glide listener toggles the progress
 * and failure views, and each of those views is null-checked before use.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.ScreenUtils;
import com.ixvirio.app.wucai.chat.model.ImageSize;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.model.Photo;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.chat.utils.ImageUtils;
import com.ixvirio.app.wucai.chat.viewholders.PhotoViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;

import java.io.File;
import java.util.List;

public abstract class PhotoMessage<T extends PhotoViewHolder> extends BaseMessage<T> {
    /**
     * Largest container side in pixels, about 32% of the screen width; because it is static, it is
     * computed once and shared by all photo message types.
     */
    private static int mMaxSize;
    /**
     * Smallest container side in pixels: 56dp converted for the current screen density.
     */
    private static int mMinSize;

    @Override
    public void onBindViewHolder(final Context context,
                                 final T viewHolder,
                                 MessageModel messageModel,
                                 int realPos,
                                 AbsRegisterRecyclerViewAdapter<T> adapter,
                                 List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        // A non-empty payload list marks a partial rebind, so the container size and the image
        // already on the holder are left as they are.
        if (!payloads.isEmpty()) {
            return;
        }
        // Must run before any sizing, because both limits stay zero until the first bind.
        initMaxMinSize(context);
        final WCMessageObject messageObject = messageModel.getMessageObject();
        final Photo mMessagePhoto = messageObject.getMedia().getPhoto();
        // With no photo the recycled holder's pending load, image and size are reset to a grey box.
        if (mMessagePhoto == null) {
            GlideApp.with(context).clear(viewHolder.mIvPhotoView);
            viewHolder.mIvPhotoView.setImageResource(R.color.color_bg_grey);
            if (viewHolder.mProgressView != null) viewHolder.mProgressView.setVisibility(View.GONE);
            if (viewHolder.mFailView != null) viewHolder.mFailView.setVisibility(View.GONE);
            ViewGroup.LayoutParams emptyParams = viewHolder.mPhotoContainer.getLayoutParams();
            emptyParams.width = mMaxSize;
            emptyParams.height = mMaxSize;
            viewHolder.mPhotoContainer.setLayoutParams(emptyParams);
            return;
        }
        // The size comes from the message's photo metadata, not from the decoded image, so the box
        // is fixed before loading starts.
        final ImageSize imageSize = calculateSuitableImageSize(mMessagePhoto.getWidth(),
                mMessagePhoto.getHeight());
        ViewGroup.LayoutParams layoutParams = viewHolder.mPhotoContainer.getLayoutParams();
        layoutParams.width = imageSize.getWidth();
        layoutParams.height = imageSize.getHeight();
        viewHolder.mPhotoContainer.setLayoutParams(layoutParams);

        String mCurrentPhotoPath = messageObject.getSrcPath();
        // An empty source path, or a file that no longer exists, falls back to the remote copy.
        if (TextUtils.isEmpty(mCurrentPhotoPath) || !new File(mCurrentPhotoPath).exists()) {
            //从七牛云下载图片
            String qiniuUrl = ImageUtils.getImageUrl(mMessagePhoto.getUrl(), imageSize.getWidth(), imageSize.getHeight());
            LogUtil.d("karma Image qiniuUrl = {}", qiniuUrl);
            setImage(context, qiniuUrl, viewHolder);
        } else {
            //代表本地文件存在且没有被清除 从本文件中取出图片并显示
            LogUtil.d("karma Image srcPath = {}", messageObject.getSrcPath());
            setImage(context, messageObject.getSrcPath(), viewHolder);
        }

        final Drawable drawable = new AutoRotateDrawable(ContextCompat.getDrawable(context,
                R.drawable.widget_progress_view_grey_0), 1500);
    }

    /**
     * Starts a Glide load of url into the photo view, with a grey placeholder and a center crop
     * that fills the fixed-size container.
     */
    public void setImage(Context context, String url, final T viewHolder) {
        LogUtil.d("show url = {}", url);
        // Hidden first, because a recycled holder may still show the failure view from an earlier
        // message.
        if (viewHolder.mFailView != null) viewHolder.mFailView.setVisibility(View.GONE);
        GlideApp.with(context)
                .load(new GlideUriBuilder(url).build())
                .addListener(new SimpleLoadingListener<Drawable>() {
                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        if (viewHolder.mProgressView != null) {
                            viewHolder.mProgressView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(Drawable drawable) {
                        super.onLoadingComplete(drawable);
                        loadComplete(viewHolder);
                    }

                    @Override
                    public void onLoadingFailed(Exception e) {
                        super.onLoadingFailed(e);
                        if (viewHolder.mProgressView != null) {
                            viewHolder.mProgressView.setVisibility(View.GONE);
                            viewHolder.mIvPhotoView.setImageResource(R.color.color_bg_grey);
                        }
                        // On failure the progress view gives way to the failure view.
                        if (viewHolder.mFailView != null) viewHolder.mFailView.setVisibility(View.VISIBLE);
                    }
                })
                .centerCrop()
                .placeholder(R.color.color_bg_grey)
                .defaultOptions(url)
                .into(viewHolder.mIvPhotoView);
    }

    /**
     * Hides both status views once Glide reports a finished load.
     */
    private void loadComplete(T viewHolder) {
        if (viewHolder.mFailView != null) {
            viewHolder.mFailView.setVisibility(View.GONE);
        }
        if (viewHolder.mProgressView != null) {
            viewHolder.mProgressView.setVisibility(View.GONE);
        }

    }

    private void initMaxMinSize(Context context) {
        // Recomputed only while either limit is still zero, so later binds reuse the first
        // computed values whatever context they receive.
        if (mMaxSize == 0 || mMinSize == 0) {
            mMaxSize = Math.round(ScreenUtils.getScreenWidth(context) * 0.32f);
            mMinSize = ScreenUtils.dip2px(context, 56);
        }
        LogUtil.d("mMaxSize = {} mMinSize = {}", mMaxSize, mMinSize);
    }

    @NonNull
    private ImageSize calculateSuitableImageSize(int width, int height) {
        if (width == 0 || height == 0) {
            LogUtil.e("Image width or height  params error, height and width must > 0");
            return new ImageSize(mMaxSize, mMaxSize);
        }
        ImageSize actualImageSize;
        int actualWidth = width;
        int actualHeight = height;
        // Example with mMaxSize 346 and mMinSize 168: a 1000x200 photo caps the width at 346,
        // scales the height to 200*346/1000 = 69, then raises it to the 168 floor, giving 346x168.
        if (width > height) {
            if (width > mMaxSize) {
                actualWidth = mMaxSize;
                actualHeight = height * actualWidth / width;
                if (actualHeight < mMinSize) actualHeight = mMinSize;
            }
            if (width < mMinSize) {
                actualWidth = mMinSize;
                actualHeight = height * actualWidth / width;
            }
        } else {
            // The same floor applies to the narrow side here: a 200x1000 photo gets height 346 and
            // width 69, which is raised to 168.
            if (height > mMaxSize) {
                actualHeight = mMaxSize;
                actualWidth = width * actualHeight / height;
                if (actualWidth < mMinSize) actualWidth = mMinSize;
            }
            // Small photos are scaled up instead. With the limits above, a 100x120 photo gets
            // height 168 and width 100*168/120 = 140, and the width simply follows the ratio on
            // this path.
            if (height < mMinSize) {
                actualHeight = mMinSize;
                actualWidth = width * actualHeight / height;
            }
        }
        actualImageSize = new ImageSize(actualWidth, actualHeight);
        LogUtil.d("original : width = {} height = {}", width, height);
        LogUtil.d("actual ： width = {} height = {}", actualImageSize.getWidth(), actualImageSize.getHeight());
        return actualImageSize;
    }
}
