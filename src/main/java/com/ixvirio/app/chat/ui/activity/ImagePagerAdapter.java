/*
 * Builds one zoomable picture view per page when the pager asks for it, and removes it when the
 * page is destroyed, so only the pages the pager keeps alive exist as views. Each page's address
 * is chosen once, when the page is built, and is shared with its tap and long-press callbacks. The
 * listener can be set or changed later, since the callbacks read it at tap time.
 */
package com.ixvirio.app.chat.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.ui.photoview.PhotoView;
import com.ixvirio.app.utils.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The chat's pictures, one a page of the pager: each shows its local copy ({@code file://} address)
 * where the phone has one, else the uploaded picture. A tap and a long press report the picture and
 * its address.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnImageActionListener {
        void onPreviewClick(View view, String url, ChatImageModel chatImageModel);

        void onImageLongClick(View view, String url, ChatImageModel chatImageModel);
    }

    private final List<ChatImageModel> photos;
    private final Context context;
    private OnImageActionListener listener;

    public ImagePagerAdapter(List<ChatImageModel> photos, Context context, ViewPager viewPager) {
        this.photos = photos;
        this.context = context;
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChatImageModel photo = photos.get(position);
        ImageContent image = photo.getContent() == null ? null : photo.getContent().getImage();
        // A local path wins only when that file still exists; otherwise the uploaded picture's
        // address is used. The address is null when there is no image content, for example a
        // message whose content is null.
        String url = photo.getLocalPath() != null && new File(photo.getLocalPath()).isFile()
                ? "file://" + photo.getLocalPath() : image == null ? null : image.getUrl();
        PhotoView view = new PhotoView(context);
        ImageLoader.displayImage(view, url);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviewClick(v, url, photo);
            }
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onImageLongClick(v, url, photo);
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
