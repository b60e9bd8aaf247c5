package com.ixvirio.recycleradapter.loadmore;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.AbsViewHolder;
import com.ixvirio.recycleradapter.ItemTypeManager;

import java.util.List;

/**
 * Adapter that asks for more items when a row near the loading end is bound: the top
 * ({@link #FROM_TOP}, older chat messages) or the bottom ({@link #FROM_BOTTOM}). The listener gets
 * the item at that end; the page comes back through one of the doneLoadBy methods.
 *
 * @param <T> the item
 */
public class LoadMoreRegisterRecyclerViewAdapter<T> extends AbsRegisterRecyclerViewAdapter<T> {

    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;

    private int loadMoreStartPosition = 0;
    private int loadMoreFrom = FROM_BOTTOM;
    private LoadMoreListener<T> loadMoreListener;
    private boolean loading;
    private boolean loadedAll;

    public LoadMoreRegisterRecyclerViewAdapter(Activity activity, ItemTypeManager<T> itemTypeManager, RecyclerView recyclerView, List<T> dataList) {
        super(activity, itemTypeManager, recyclerView, dataList);
    }

    /**
     * How many rows from the loading end a bound row may be to start loading.
     */
    public void setLoadMoreStartPosition(int loadMoreStartPosition) {
        this.loadMoreStartPosition = loadMoreStartPosition;
    }

    public void setLoadMoreFrom(int loadMoreFrom) {
        this.loadMoreFrom = loadMoreFrom;
    }

    public void setLoadMoreListener(LoadMoreListener<T> loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder.RecyclerViewViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        int fromEnd = loadMoreFrom == FROM_TOP ? position : getItemCount() - 1 - position;
        if (fromEnd <= loadMoreStartPosition && !loading && !loadedAll && loadMoreListener != null && !dataList.isEmpty()) {
            loading = true;
            final T edge = loadMoreFrom == FROM_TOP ? dataList.get(0) : dataList.get(dataList.size() - 1);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore(edge);
                }
            });
        }
    }

    private void addPage(List<T> items) {
        loading = false;
        if (items == null || items.isEmpty()) {
            return;
        }
        if (loadMoreFrom == FROM_TOP) {
            dataList.addAll(0, items);
            notifyItemRangeInserted(getAdapterPosByDataIndex(0), items.size());
        } else {
            int start = dataList.size();
            dataList.addAll(items);
            notifyItemRangeInserted(getAdapterPosByDataIndex(start), items.size());
        }
    }

    /**
     * A page arrived and more may follow.
     */
    public void doneLoadBySuccess(List<T> items) {
        addPage(items);
    }

    /**
     * The last page arrived: no more loading.
     */
    public void doneLoadByFinishLoadAll(List<T> items) {
        loadedAll = true;
        addPage(items);
    }

    /**
     * Loading failed; it is tried again when a row near the end is bound.
     */
    public void doneLoadByFailed(int code) {
        loading = false;
    }

    public interface LoadMoreListener<T> {
        void onLoadMore(T edgeItem);
    }
}
