/*
 * Calls getViews once from its constructor and routes row clicks to onViewClick with the most
 * recently bound item.
 */
package com.bytedance.ies.stark.framework.ui.recycleview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that looks its views up once and hands taps on the row to onViewClick with the
 * item it shows.
 */
public abstract class AbsViewBinder<T> extends RecyclerView.ViewHolder {
    private T item;

    public AbsViewBinder(View itemView) {
        super(itemView);
        // Runs before the subclass constructor body and its field initialisers, so views stored
        // here must go into fields without initialisers.
        getViews();
        // item is read at click time, so a click before the first bind passes null.
        itemView.setOnClickListener(v -> onViewClick(v, item));
    }

    protected abstract void getViews();

    protected View getView(int id) {
        return itemView.findViewById(id);
    }

    public abstract void bind(T item);

    void bindItem(T item) {
        this.item = item;
        bind(item);
    }

    protected void onViewClick(View view, T item) {
    }
}
