/*
 * Wraps another RecyclerView adapter and places header rows before its items and footer rows after
 * them. With h headers and n items, positions [0, h) are headers, [h, h + n) map to the wrapped
 * adapter at position minus h, and the rest are footers. Header and footer rows get negative view
 * types, so they stay apart from the wrapped adapter's types, which must be non-negative. An
 * observer registered on the wrapped adapter re-sends its change events with positions shifted by
 * h. Holder lifecycle calls for item rows go to the wrapped adapter; header and footer holders are
 * handled here.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * This can be used to wrap a list adapter and add any number of header or footer views to it.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given, so later changes the owner makes to these lists show up in the counts; a
     * null list becomes an empty list in the constructor.
     */
    private List<ExtendRecyclerView.HeaderFooterItem> headerViews;
    private List<ExtendRecyclerView.HeaderFooterItem> footerViews;

    /**
     * When true and the list uses a horizontal LinearLayoutManager, header and footer rows wrap
     * their width and match the height.
     */
    private boolean horizontalWrap = false;

    protected RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * Set only while attached; wrapView reads its layout manager to build layout params.
     */
    protected RecyclerView recyclerView;

    /**
     * Relays every wrapped-adapter event to this adapter's own observers.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A NullPointerException from notifyDataSetChanged is logged and swallowed. The
            // reflection below only dumps the registered observers into the log, and any error it
            // hits is logged too.
            try {
                notifyDataSetChanged();
            }catch (NullPointerException e) {// 以下代码是为了增加异常时的日志信息
                Logger.w("HeaderAndFooterAdapter", "notifyDataSetChanged err", e);
                try {
                    // Reads the private mObservable field declared on the runtime class's
                    // superclass, then that object's observer list.
                    Field observableField = HeaderAndFooterRecyclerViewAdapter.this.getClass().getSuperclass().getDeclaredField("mObservable");
                    observableField.setAccessible(true);
                    Object mObservable = observableField.get(HeaderAndFooterRecyclerViewAdapter.this);

                    if (mObservable instanceof Observable) {

                        Field observersField = mObservable.getClass().getSuperclass().getDeclaredField("mObservers");
                        observersField.setAccessible(true);
                        Object mObservers = observersField.get(mObservable);

                        if (mObservers instanceof ArrayList) {
                            ArrayList list = (ArrayList) mObservers;
                            for (Object item : list) {
                                Logger.w("HeaderAndFooterAdapter", "obsever "  + item); // dump log
                            }
                        } else {
                            throw new RuntimeException("unexpected mObservers" + mObservers);
                        }

                    } else {
                        throw new RuntimeException("unexpected" + mObservable);
                    }

                }catch (Throwable throwable) {
                    Logger.w("HeaderAndFooterAdapter", "reflect err", throwable);
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // E.g. with 2 headers, a change at wrapped position 0 is reported at position 2.
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // E.g. with 2 headers, inserting 3 items at wrapped position 1 is reported as an
            // insert of 3 at position 3.
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Move events are reported as a change covering every row between source and target,
            // not as a move.
            int headerCount = getHeaderCount();
            // E.g. moving 1 item from 7 to 2 with 2 headers marks positions 4 to 9 as changed:
            // start 2 + 2, count 5 + 1.
            notifyItemRangeChanged(Math.min(fromPosition, toPosition) + headerCount,
                    Math.abs(toPosition - fromPosition) + itemCount);
        }
    };

    /**
     * The wrapped adapter goes through setWrappedAdapter so the relay observer is registered on
     * it.
     */
    public HeaderAndFooterRecyclerViewAdapter(List<ExtendRecyclerView.HeaderFooterItem> headerViews,
                                              List<ExtendRecyclerView.HeaderFooterItem> footerViews,
                                              RecyclerView.Adapter wrappedAdapter) {
        if (headerViews == null) {
            this.headerViews = new java.util.ArrayList<>();
        } else {
            this.headerViews = headerViews;
        }
        if (footerViews == null) {
            this.footerViews = new java.util.ArrayList<>();
        } else {
            this.footerViews = footerViews;
        }
        setWrappedAdapter(wrappedAdapter);
    }

    public void setHorizontalWrap(boolean horizontalWrap) {
        this.horizontalWrap = horizontalWrap;
    }

    /**
     * Unregisters the relay from the old adapter first so it can no longer push events here. Then
     * it registers on the new adapter and refreshes everything, since every position after the
     * headers may have changed. A null adapter leaves only headers and footers.
     */
    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
        }
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getWrappedAdapter(){
        return wrappedAdapter;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    // header view types start at -1000, footer view types at -2000
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because they are the lowest. With 2 footers the bound is
        // -1998, so -2000 and -1999 map to footer indexes 0 and 1. Header types (from -1000
        // upward) fail that test and are caught next. Any other type goes to the wrapped adapter,
        // or yields null without one.
        if(viewType < getFooterCount() - 2000) {
            // Each call builds a new FrameLayout around the same header or footer view.
            return new HeaderFooterViewHolder(wrapView(footerViews.get(viewType + 2000).view));
        }else if(viewType < getHeaderCount() - 1000) {
            return new HeaderFooterViewHolder(wrapView(headerViews.get(viewType + 1000).view));
        }
        return wrappedAdapter != null ? wrappedAdapter.onCreateViewHolder(parent, viewType) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without a wrapped adapter nothing is bound, so header and footer params are not made
        // full-span either.
        if (wrappedAdapter == null) {
            return;
        }
        int headerCount = getHeaderCount();
        if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            // Header and footer rows carry no content to bind; in a staggered grid they are made
            // full-span so they stretch across all columns.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (wrappedAdapter == null) {
            return;
        }
        // An empty payload list means a full rebind, which the two-argument overload handles.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int headerCount = getHeaderCount();
            if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, position - headerCount, payloads);
            } else {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    lp.setFullSpan(true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 3 headers, 2 footers and 5 items give 10; with no wrapped adapter, only headers and
        // footers count.
        return getHeaderCount()  + getFooterCount() + (wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int adapterCount = wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
        int headerCount = getHeaderCount();
        // With 3 headers and 5 items: position 1 gives -999, position 4 gives the wrapped type of
        // item 1, and position 9 gives 9 - 2000 - 3 - 5 = -1999.
        if (position < headerCount) {
            return position - 1000;
        } else if (position >= headerCount && position < headerCount + adapterCount) {
            int type = wrappedAdapter.getItemViewType(position - headerCount);
            // Negative wrapped types would be mistaken for header or footer types in
            // onCreateViewHolder, so they are rejected.
            if (type < 0) {
                throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
            }
            return type;
        } else {
            return position - 2000 - headerCount - adapterCount;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored before anything else so wrapView can reach the layout manager; the wrapped
        // adapter is told about the same RecyclerView.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared on detach, after which wrapView falls back to default layout params.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Header and footer holders are recognised by their class; every other holder belongs to
        // the wrapped adapter.
        if (!HeaderFooterViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewRecycled(holder);
            }
        } else {
            super.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (!HeaderFooterViewHolder.class.isInstance(holder)) {
            // Without a wrapped adapter this returns false for item holders, so they are not
            // recycled.
            return wrappedAdapter != null && wrappedAdapter.onFailedToRecycleView(holder);
        } else {
            return super.onFailedToRecycleView(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!HeaderFooterViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }
        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!HeaderFooterViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }
        } else {
            super.onViewDetachedFromWindow(holder);
        }
    }

    private View wrapView(View view) {
        // The default is full width and content height; horizontalWrap with a horizontal
        // LinearLayoutManager swaps this to content width and full height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (horizontalWrap && recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager)layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }

        // Converts the params to the layout manager's own type, which onBindViewHolder relies on
        // to find StaggeredGridLayoutManager.LayoutParams for full-span rows.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            params = recyclerView.getLayoutManager().generateLayoutParams(params);
        }

        // A view can have only one parent, so the header or footer view is detached before being
        // moved into the new FrameLayout.
        UIUtils.detachFromParent(view);
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        frameLayout.addView(view);
        frameLayout.setLayoutParams(params);
        return frameLayout;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // A null observer is logged and skipped instead of being passed to the base registration.
        if (observer == null) {
            Logger.w("HeaderAndFooterAdapter", "null observer");
            return;
        }
        super.registerAdapterDataObserver(observer);
    }

    /**
     * Marks header and footer holders so their lifecycle callbacks are not forwarded to the
     * wrapped adapter.
     */
    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

}
