/*
 * Adapter base that keeps its parent's footer row but shows no rows at all when there is no
 * content. When attached to a RecyclerView that uses a GridLayoutManager, it installs a span
 * lookup. That lookup gives the footer a full row and defers other rows to an optional caller
 * lookup. OnLoadMoreListener is the callback that PullUpLoadMoreHelper fires.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class LoadMoreRecyclerViewAdapter extends RecyclerViewWithFooterAdapter {
    public static ChangeQuickRedirect quickRedirect6;
    static final String tag = LoadMoreRecyclerViewAdapter.class.getSimpleName();
    /**
     * Caller-supplied span sizes for content rows. It is read on every lookup, so setting it after
     * attach still takes effect.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private int footerTextResId;
    private TextView footerView;
    private long lastLoadTime = -1;
    private int loadMoreIndex = -1;
    private int pendingState = -1;

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup2) {
        this.spanSizeLookup = spanSizeLookup2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers get no span lookup.
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        // Replaces any span lookup already on the grid manager, so custom spans must go through
        // setSpanSizeLookup.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, quickRedirect6, false, 26725);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Integer.MIN_VALUE is the footer view type. With 3 spans and 5 content items, the
                // footer at position 5 spans all 3.
                if (getItemViewType(position) == Integer.MIN_VALUE) {
                    return gridLayoutManager.getSpanCount();
                }
                if (spanSizeLookup != null) {
                    return spanSizeLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect6, false, 26756);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns no rows when there is no content, so an empty list shows nothing instead of a
        // lone footer.
        if (getContentCount() == 0) {
            return 0;
        }
        return super.getItemCount();
    }

    public void setFooterText(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, quickRedirect6, false, 26758).isSupported) {
            return;
        }
        // The resource id is stored even when no footer view exists yet.
        if (this.footerView != null) {
            this.footerView.setText(resId);
        }
        this.footerTextResId = resId;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
