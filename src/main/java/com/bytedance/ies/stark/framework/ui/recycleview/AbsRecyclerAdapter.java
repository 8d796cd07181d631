/*
 * Keeps its own list of items and builds each holder from the subclass's createView and
 * createViewHolder. Rows are bound through bindItem, so each holder remembers the item its clicks
 * report.
 */
package com.bytedance.ies.stark.framework.ui.recycleview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose subclasses only make the row view and its holder for a view type. */
public abstract class AbsRecyclerAdapter<VH extends AbsViewBinder<T>, T> extends RecyclerView.Adapter<VH> {
    /**
     * setData copies the given list into this one, so later changes to the caller's list are not
     * seen.
     */
    private final List<T> data = new ArrayList<>();

    /**
     * Returns the live list; after changing it, the caller must notify the adapter for rows to
     * refresh.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<? extends T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Refreshes every row on each call, and a null list empties the adapter.
        notifyDataSetChanged();
    }

    protected abstract VH createViewHolder(View view, int viewType);

    protected abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(createView(LayoutInflater.from(parent.getContext()), parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Goes through bindItem rather than bind, so the holder's click item is updated as well.
        holder.bindItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
