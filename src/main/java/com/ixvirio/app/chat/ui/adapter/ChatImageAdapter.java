/*
 * Binds the chat's pictures into a RecyclerView, one full-size zoomable view per item, with views
 * reused as items scroll. Binding works out the picture's address, asks ImageFileUtils for the
 * matching cached file, and loads the address into the view. It then sets fresh tap and long-press
 * handlers that carry that file and the model. The listener is read only when a tap happens, so it
 * can be set after binding.
 */
package com.ixvirio.app.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.ui.photoview.PhotoView;
import com.ixvirio.app.utils.imageloader.ImageFileUtils;
import com.ixvirio.app.utils.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The chat's pictures, one a page: each shows its local copy where the phone has one, else the
 * uploaded picture. A tap and a long press report the picture and its file on this device (null when
 * it has none).
 */
public class ChatImageAdapter extends RecyclerView.Adapter<ChatImageAdapter.ImageHolder> {

    public interface ChatImageListener {
        void onPreviewClick(View view, File file, ChatImageModel chatImageModel);

        void onImageLongClick(View view, File file, ChatImageModel chatImageModel);
    }

    private final List<ChatImageModel> photos;
    private ChatImageListener listener;

    public ChatImageAdapter(List<ChatImageModel> photos) {
        this.photos = photos;
    }

    public void setChatImageListener(ChatImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoView view = new PhotoView(parent.getContext());
        // Each view fills the list in both directions.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ChatImageModel photo = photos.get(position);
        ImageContent image = photo.getContent() == null ? null : photo.getContent().getImage();
        String source = photo.getLocalPath() != null && new File(photo.getLocalPath()).isFile()
                ? "file://" + photo.getLocalPath() : image == null ? null : image.getUrl();
        File file = ImageFileUtils.getCachedFile(source);
        ImageLoader.displayImage(holder.photoView, source);
        // The handlers are set again on each bind, because a reused holder would otherwise keep
        // the previous picture's file and model.
        holder.photoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviewClick(v, file, photo);
            }
        });
        holder.photoView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onImageLongClick(v, file, photo);
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final PhotoView photoView;

        ImageHolder(PhotoView view) {
            super(view);
            photoView = view;
        }
    }
}
