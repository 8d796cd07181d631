/*
 * Routes RecyclerView adapter calls to AdapterDelegate instances keyed by view type.
 * getItemViewType asks each registered delegate whether it handles an item and returns that
 * delegate's key. When no delegate matches, it returns a reserved type that only the fallback
 * delegate receives. Every later call finds the delegate again from the holder's view type through
 * getDelegate. A missing delegate or null data ends in a NullPointerException rather than being
 * skipped. Each public method first defers to PatchProxy and returns its result when it reports
 * isSupported.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Collections;
import java.util.List;

public class AdapterDelegatesManager<T> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Immutable empty list handed to delegates in place of null payloads. Delegates can iterate it
     * without a null check but must not add to it.
     */
    private static final List<Object> EMPTY_PAYLOADS = Collections.emptyList();
    /**
     * Used for any view type that has no registered delegate. When it is null, unmatched items and
     * unknown view types throw.
     */
    protected AdapterDelegate<T> fallbackDelegate;
    /**
     * Maps view type to delegate. SparseArrayCompat keeps its keys sorted, so matching runs in
     * ascending view-type order.
     */
    protected SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewType(T dataSource, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataSource, Integer.valueOf(index)}, this, quickRedirect, false, 26693);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (dataSource != null) {
            int delegatesCount = this.delegates.size();
            // The first delegate that accepts the item wins: with delegates at keys 1 and 5 that
            // both match, 1 is returned.
            for (int i = 0; i < delegatesCount; i++) {
                AdapterDelegate<T> delegate = this.delegates.valueAt(i);
                if (delegate.isForViewType(dataSource, index)) {
                    return this.delegates.keyAt(i);
                }
            }
            // With no match, the item goes to the fallback under view type Integer.MAX_VALUE - 1
            // (2147483646). getDelegate finds that key unregistered and returns the fallback, so
            // no delegate should be registered under that key.
            if (this.fallbackDelegate == null) {
                throw new NullPointerException("No AdapterDelegate added that matches position=" + index + " delegates=" + this.delegates + " items=" + dataSource);
            }
            // view type used for the fallback delegate
            return Integer.MAX_VALUE - 1;
        } else {
            // A null item source fails here, before any delegate is asked.
            throw new NullPointerException("Items datasource is null!");
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, quickRedirect, false, 26692);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // Resolves the delegate by view type alone; an unregistered type reaches the fallback if
        // one is set.
        AdapterDelegate<T> delegate = getDelegate(viewType);
        if (delegate != null) {
            RecyclerView.ViewHolder vh = delegate.onCreateViewHolder(parent);
            if (vh != null) {
                return vh;
            }
            // A delegate that returns null is reported as an error instead of the null being
            // passed to RecyclerView.
            throw new NullPointerException("ViewHolder returned from AdapterDelegate " + delegate + " for ViewType =" + viewType + " is null!");
        }
        throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
    }

    @SuppressWarnings("unchecked")
    public void onBindViewHolder(T dataSource, int position, RecyclerView.ViewHolder vh, List payloads) {
        if (!PatchProxy.proxy(new Object[]{dataSource, Integer.valueOf(position), vh, payloads}, this, quickRedirect, false, 26681).isSupported) {
            // The delegate is found from the holder's stored view type rather than by asking
            // isForViewType again, so it is the same delegate that created the holder.
            AdapterDelegate<T> delegate = getDelegate(vh.getItemViewType());
            if (delegate != null) {
                Log.i("xyz_music", " Delegate bind" + delegate + "pos:" + position);
                // A null payload list is replaced with EMPTY_PAYLOADS.
                delegate.onBindViewHolder(dataSource, position, vh, payloads == null ? EMPTY_PAYLOADS : payloads);
                return;
            }
            throw new NullPointerException("No delegate found for item at position = " + position + " for viewType = " + vh.getItemViewType());
        }
    }

    public void onBindViewHolder(T dataSource, int position, RecyclerView.ViewHolder vh) {
        if (!PatchProxy.proxy(new Object[]{dataSource, Integer.valueOf(position), vh}, this, quickRedirect, false, 26679).isSupported) {
            // Same as a full bind with no payloads.
            onBindViewHolder(dataSource, position, vh, EMPTY_PAYLOADS);
        }
    }

    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        if (!PatchProxy.proxy(new Object[]{vh}, this, quickRedirect, false, 26688).isSupported) {
            AdapterDelegate<T> delegate = getDelegate(vh.getItemViewType());
            if (delegate != null) {
                delegate.onViewRecycled(vh);
                return;
            }
            throw new NullPointerException("No delegate found for " + vh + " for item at position = " + vh.getAdapterPosition() + " for viewType = " + vh.getItemViewType());
        }
    }

    public boolean onFailedToRecycleView(RecyclerView.ViewHolder vh) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vh}, this, quickRedirect, false, 26690);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AdapterDelegate<T> delegate = getDelegate(vh.getItemViewType());
        if (delegate != null) {
            // The delegate's answer tells RecyclerView whether a holder that failed to recycle may
            // be recycled anyway; the default is false.
            return delegate.onFailedToRecycleView(vh);
        }
        throw new NullPointerException("No delegate found for " + vh + " for item at position = " + vh.getAdapterPosition() + " for viewType = " + vh.getItemViewType());
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder vh) {
        if (!PatchProxy.proxy(new Object[]{vh}, this, quickRedirect, false, 26685).isSupported) {
            AdapterDelegate<T> delegate = getDelegate(vh.getItemViewType());
            if (delegate != null) {
                delegate.onViewAttachedToWindow(vh);
                return;
            }
            throw new NullPointerException("No delegate found for " + vh + " for item at position = " + vh.getAdapterPosition() + " for viewType = " + vh.getItemViewType());
        }
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder vh) {
        if (!PatchProxy.proxy(new Object[]{vh}, this, quickRedirect, false, 26683).isSupported) {
            AdapterDelegate<T> delegate = getDelegate(vh.getItemViewType());
            if (delegate != null) {
                delegate.onViewDetachedFromWindow(vh);
                return;
            }
            throw new NullPointerException("No delegate found for " + vh + " for item at position = " + vh.getAdapterPosition() + " for viewType = " + vh.getItemViewType());
        }
    }

    public AdapterDelegate<T> getDelegate(int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(viewType)}, this, quickRedirect, false, 26680);
        if (proxy.isSupported) {
            return (AdapterDelegate) proxy.result;
        }
        // Returns the fallback for any key not in delegates, and null only when the fallback is
        // also null. Callers turn that null into a NullPointerException.
        return this.delegates.get(viewType, this.fallbackDelegate);
    }
}
