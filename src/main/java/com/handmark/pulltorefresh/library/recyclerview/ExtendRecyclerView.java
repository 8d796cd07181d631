/*
 * A RecyclerView that keeps lists of header and footer views. When an adapter is set while either
 * list is non-empty, it wraps that adapter in a HeaderAndFooterRecyclerViewAdapter built by the
 * factory. It offers ListView-style position helpers that choose a strategy by layout-manager
 * type. It also lets callers register ScrollCallback listeners that reach the layout manager when
 * that manager implements ScrollListenerHost. Listeners added before any layout manager is set are
 * queued, and setLayoutManager hands them over.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.handmark.pulltorefresh.library.HeaderFooterAdapterFactory;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendRecyclerView extends RecyclerView {

    /**
     * These are the lists returned by getHeaderView and getFooterView; they must be filled before
     * setAdapter for wrapping to happen.
     */
    private ArrayList<HeaderFooterItem> headerViews = new ArrayList<>();
    private ArrayList<HeaderFooterItem> footerViews = new ArrayList<>();
    /**
     * Scratch buffer for per-span positions, shared by both visible-position methods and
     * reallocated only when the span count outgrows it.
     */
    private int[] staggeredSpanPositions;
    /**
     * Takes effect only if set before setAdapter, which copies it onto the wrapper.
     */
    private boolean horizontalMatchWidthWrap;

    private CopyOnWriteArrayList<ScrollCallback> pendingScrollListeners;

    protected ExtendRecyclerView() {
        super(null);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public void setAdapterToHorizontalHeightMatchWidthWrap(boolean horizontalMatchWidthWrap) {
        this.horizontalMatchWidthWrap = horizontalMatchWidthWrap;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Wrapping is decided only here; an adapter that is already a wrapper is passed through,
        // so setting it again does not wrap it twice.
        if ((headerViews.size() > 0 || footerViews.size() > 0)
                && !HeaderAndFooterRecyclerViewAdapter.class.isInstance(adapter)) {
            adapter = HeaderFooterAdapterFactory.getInstance().createAdapter(headerViews, footerViews, adapter);
        }

        // The flag is applied only to wrapper adapters; a plain adapter ignores it.
        if (horizontalMatchWidthWrap && HeaderAndFooterRecyclerViewAdapter.class.isInstance(adapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            headerAndFooterAdapter.setHorizontalWrap(horizontalMatchWidthWrap);
        }

        super.setAdapter(adapter);
    }

    public ArrayList<HeaderFooterItem> getHeaderView() {
        return headerViews;
    }

    public ArrayList<HeaderFooterItem> getFooterView() {
        return footerViews;
    }

    /**
     * Returns the adapter inside the wrapper, or the set adapter itself when it is not a wrapper
     * or wraps nothing; returns null if no adapter is set.
     */
    public Adapter getOriginAdapter() {
        Adapter adapter = super.getAdapter();

        if (HeaderAndFooterRecyclerViewAdapter.class.isInstance(adapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            Adapter wrappedAdapter = headerAndFooterAdapter.getWrappedAdapter();
            if (wrappedAdapter != null) {
                adapter = wrappedAdapter;
            }
        }

        return adapter;
    }

    /**
     * Counts the outer adapter, so header and footer rows are included.
     */
    public int getCount() {
        Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * Gives the adapter position of the first attached child, or -1 when no children are attached.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() > 0) {
            return getChildAdapterPosition(getChildAt(0));
        } else {
            return -1;
        }
    }

    /**
     * Asks the layout manager rather than the child list. Linear managers report their first
     * visible item. Staggered grids give one position per span, which StaggeredPositionUtils
     * reduces to one. Other managers fall back to the first child. Returns -1 when nothing is
     * found or the span count is not positive.
     */
    public int getFirstVisiblePositionWithoutHideItem() {
        int result = -1;
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredLayoutManager.getSpanCount();
            if (spanCount <= 0) {
                return result;
            }

            if (staggeredSpanPositions == null || staggeredSpanPositions.length < spanCount) {
                staggeredSpanPositions = new int[spanCount];
            }
            staggeredLayoutManager.findFirstVisibleItemPositions(staggeredSpanPositions);
            result = StaggeredPositionUtils.findFirstPosition(staggeredSpanPositions);
        } else if (getChildCount() > 0) {
            result = getChildAdapterPosition(getChildAt(0));
        }

        return result;
    }

    /**
     * Mirror of the first-position lookup, using last visible positions and the last attached
     * child.
     */
    public int getLastVisiblePosition() {
        int result = -1;
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredLayoutManager.getSpanCount();
            if (spanCount <= 0) {
                return result;
            }

            if (staggeredSpanPositions == null || staggeredSpanPositions.length < spanCount) {
                staggeredSpanPositions = new int[spanCount];
            }
            staggeredLayoutManager.findLastVisibleItemPositions(staggeredSpanPositions);
            result = StaggeredPositionUtils.findLastPosition(staggeredSpanPositions);
        } else if (getChildCount() > 0) {
            result = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        }

        return result;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The base call runs first, so the new manager is in place before queued listeners are
        // attached to it.
        super.setLayoutManager(layout);

        // Queued listeners move only to a ScrollListenerHost and are then forgotten; with any
        // other manager they stay queued for a later call.
        if (layout instanceof ScrollListenerHost
                && !CollectionUtils.isEmpty(pendingScrollListeners)) {
            for(ScrollCallback listener : pendingScrollListeners) {
                ((ScrollListenerHost)layout).addScrollListener(listener);
            }
            pendingScrollListeners.clear();
        }
    }

    /**
     * With no layout manager, the listener is queued, duplicates included. With a manager that is
     * not a ScrollListenerHost, it is ignored.
     */
    public void addScrollListener(ScrollCallback listener) {
        if (listener == null) {
            return;
        }

        LayoutManager layout = getLayoutManager();
        if (layout == null) {
            if (pendingScrollListeners == null) {
                pendingScrollListeners = new CopyOnWriteArrayList<>();
            }
            pendingScrollListeners.add(listener);
            return;
        }

        if (layout instanceof ScrollListenerHost) {
            ((ScrollListenerHost)layout).addScrollListener(listener);
        }
    }

    /**
     * Holder for one header or footer view; the adapter places this view inside a FrameLayout row.
     */
    public static class HeaderFooterItem {
        public View view;
    }

}
