package com.ss.android.ugc.aweme.common.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * Lets the footer row fill the whole grid width.
 */
public class LoadMoreRecyclerViewAdapter$1 extends GridLayoutManager.SpanSizeLookup {
    public static ChangeQuickRedirect quickRedirect;
    GridLayoutManager gridLayoutManager;
    LoadMoreRecyclerViewAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 26725);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Integer.MIN_VALUE is the footer view type from RecyclerViewWithFooterAdapter, so the
        // footer takes every span.
        if (this.adapter.getItemViewType(position) == Integer.MIN_VALUE) {
            return this.gridLayoutManager.getSpanCount();
        }
        // Content rows defer to a lookup set on the adapter, or take one span if none is set.
        if (this.adapter.spanSizeLookup != null) {
            return this.adapter.spanSizeLookup.getSpanSize(position);
        }
        return 1;
    }
}
