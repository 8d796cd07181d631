/*
 * Abstract list adapter that keeps its own copy of the items and recycles row views by storing a
 * ViewHolder in each view's tag. getView reuses a recycled view's holder unless its stored view
 * type differs from the type at this position. When it cannot reuse one, it has the subclass
 * create a new holder and tags the view with it. Either way the subclass then binds the row's
 * data. Most methods first call the redirect proxy and return its result when it reports support.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Shared by all instances and passed to every PatchProxy call below; a supported result
     * replaces the method's normal body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * A keyed tag holds the holder, so the view's plain, unkeyed tag stays free for other uses.
     */
    private static final int viewHolderTagKey = R.id.tag_view_holder;

    /**
     * Null until setItems runs; getCount reports 0 rows in that case.
     */
    protected ArrayList<T> items;

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 4716);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = getViewHolder(convertView);
            int itemViewType = getItemViewType(position);
            // A recycled view built for another row type, e.g. a holder of type 0 offered for a
            // type-1 position, is dropped and a fresh holder is made.
            if (viewHolder.viewType != itemViewType) {
                viewHolder = createViewHolder(position, parent);
                viewHolder.viewType = itemViewType;
                setViewHolder(viewHolder.itemView,viewHolder);
            }
        } else {
            viewHolder = createViewHolder(position, parent);
            viewHolder.viewType = getItemViewType(position);
            setViewHolder(viewHolder.itemView,viewHolder);
        }
        // Binding runs for new and reused holders alike, so subclasses must reset every field they
        // set.
        bindViewHolder(position, viewHolder);
        return viewHolder.itemView;
    }


    public abstract ViewHolder createViewHolder(int postion, ViewGroup parent);

    public abstract void bindViewHolder(int position, ViewHolder viewHolder);

    public void setItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 4717).isSupported) {
            return;
        }
        // Copies the caller's list, so later edits to it do not reach the adapter until setItems
        // is called again.
        this.items = new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 4711);
        return proxy.isSupported ? (T) proxy.result : items.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4713);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : items != null ? items.size() : 0;
    }

    private static void setViewHolder(View view, ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{view,viewHolder}, null, patchRedirect, true, 4714).isSupported) {
            return;
        }
        view.setTag(viewHolderTagKey, viewHolder);
    }

    /**
     * Returns null for a view that was never tagged by setViewHolder.
     */
    public static ViewHolder getViewHolder(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 4715);
        return proxy.isSupported ? (ViewHolder) proxy.result : (ViewHolder) view.getTag(viewHolderTagKey);
    }
}
