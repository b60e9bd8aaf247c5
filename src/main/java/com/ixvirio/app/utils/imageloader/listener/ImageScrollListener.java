/*
 * Holds the Glide instance weakly and, on each scroll state change, pauses or resumes the requests
 * of the list's own Glide request manager, then passes every callback on to an optional wrapped
 * listener. Once the weak reference is cleared, pausing and resuming stop but forwarding goes on.
 */
package com.ixvirio.app.utils.imageloader.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

/**
 * Pauses the list's picture loads while it scrolls (and while it flings, each where asked) and
 * resumes them when it rests; the list's own scroll listener, if any, is told as well.
 */
public class ImageScrollListener extends RecyclerView.OnScrollListener {

    private final WeakReference<Glide> imageCache;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener customListener;

    public ImageScrollListener(WeakReference<Glide> imageCache, boolean pauseOnScroll, boolean pauseOnFling,
                               RecyclerView.OnScrollListener customListener) {
        this.imageCache = imageCache;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.customListener = customListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (imageCache.get() != null) {
            // Dragging pauses only with pauseOnScroll, settling only with pauseOnFling; any other
            // change but idle leaves requests as they were, so a paused fling that is then dragged
            // with pauseOnScroll off stays paused until the list rests.
            boolean pause = (newState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll)
                    || (newState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling);
            if (pause) {
                Glide.with(recyclerView).pauseRequests();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(recyclerView).resumeRequests();
            }
        }
        if (customListener != null) {
            customListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (customListener != null) {
            customListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
