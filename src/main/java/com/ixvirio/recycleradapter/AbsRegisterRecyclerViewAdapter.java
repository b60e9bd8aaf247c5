/*
 * Adapts a list of items to a RecyclerView by asking an ItemTypeManager for each item's view type
 * and for the DisplayItemHelper of that type. Creation instantiates the helper's holder class by
 * reflection, inflates the layout it names and wraps both in a RecyclerViewViewHolder. Binding,
 * attaching and detaching are forwarded to the helper of the holder's type. Subclasses that show
 * extra rows override the two position-mapping methods, which every lookup goes through.
 */
package com.ixvirio.recycleradapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each shown by the {@link DisplayItemHelper} its
 * {@link ItemTypeManager} picks, in the row views that helper's {@link BindViewHolder} names.
 * Data indexes and adapter positions are the same here; subclasses that add rows map them.
 *
 * @param <T> the item
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbsRegisterRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsViewHolder.RecyclerViewViewHolder> {

    protected final Activity activity;
    protected final ItemTypeManager<T> itemTypeManager;
    protected final RecyclerView recyclerView;
    protected List<T> dataList;

    public AbsRegisterRecyclerViewAdapter(Activity activity, ItemTypeManager<T> itemTypeManager, RecyclerView recyclerView, List<T> dataList) {
        this.activity = activity;
        this.itemTypeManager = itemTypeManager;
        this.recyclerView = recyclerView;
        // A null list becomes an empty one. A given list is kept by reference, so outside changes
        // to it show once the adapter is notified.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getDataByIndex(int index) {
        // Out-of-range indexes give null instead of throwing, so rows a subclass maps outside the
        // data reach the type manager and helper as null items.
        return index >= 0 && index < dataList.size() ? dataList.get(index) : null;
    }

    public int getDataIndexByAdapterPos(int position) {
        return position;
    }

    public int getAdapterPosByDataIndex(int index) {
        return index;
    }

    /**
     * Inserts an item at a data index; notifyAll redraws the whole list instead of the new row.
     */
    public void addItem(int index, T item, boolean notifyAll) {
        // List.add throws for an index below 0 or above the size. notifyItemInserted then maps the
        // data index to its row.
        dataList.add(index, item);
        if (notifyAll) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getAdapterPosByDataIndex(index));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the row to a data index first, so a subclass's extra rows are typed from a null
        // item.
        return itemTypeManager.getItemViewType(getDataByIndex(getDataIndexByAdapterPos(position)));
    }

    @NonNull
    @Override
    public AbsViewHolder.RecyclerViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends AbsViewHolder> holderClass = itemTypeManager.getHelper(viewType).getViewHolderClass();
        AbsViewHolder absViewHolder;
        try {
            // The holder class needs an accessible no-argument constructor; a failure is rethrown
            // as IllegalStateException.
            absViewHolder = holderClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot build " + holderClass.getName(), e);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(absViewHolder.getLayoutId(), parent, false);
        AbsViewHolder.RecyclerViewViewHolder holder = new AbsViewHolder.RecyclerViewViewHolder(view, absViewHolder);
        // initView runs after wrapping, on the same inflated view.
        absViewHolder.initView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder.RecyclerViewViewHolder holder, int position) {
        // Delegates with an empty payload list, so helpers bind along a single path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder.RecyclerViewViewHolder holder, int position, @NonNull List<Object> payloads) {
        int index = getDataIndexByAdapterPos(position);
        // Uses the type the holder was created with, rather than recomputing it from the data.
        DisplayItemHelper helper = itemTypeManager.getHelper(holder.getItemViewType());
        helper.onBindViewHolder(activity, holder.absViewHolder, getDataByIndex(index), index, (AbsRegisterRecyclerViewAdapter) this, payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AbsViewHolder.RecyclerViewViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach are forwarded to the helper of the holder's type.
        itemTypeManager.getHelper(holder.getItemViewType()).onViewAttachedToWindow(holder.absViewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AbsViewHolder.RecyclerViewViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        itemTypeManager.getHelper(holder.getItemViewType()).onViewDetachedFromWindow(holder.absViewHolder);
    }
}
