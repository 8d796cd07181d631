/*
 * Contract for one item view type used by AdapterDelegatesManager. isForViewType decides whether
 * the delegate takes an item, and the manager then calls onCreateViewHolder and onBindViewHolder
 * on it. The recycle and attach hooks do nothing by default, and onFailedToRecycleView returns
 * false.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdapterDelegate<T> {
    protected abstract boolean isForViewType(T item, int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(T item, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads);

    protected boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    protected void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    protected void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }
}
