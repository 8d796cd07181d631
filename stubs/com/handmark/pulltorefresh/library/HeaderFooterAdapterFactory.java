// Stand-in for the pull-to-refresh library's adapter factory (com.handmark.pulltorefresh.library), absent here:
// wraps an adapter with the recycler view's header and footer items.
package com.handmark.pulltorefresh.library;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

public class HeaderFooterAdapterFactory {
    private static final HeaderFooterAdapterFactory INSTANCE = new HeaderFooterAdapterFactory();

    public static HeaderFooterAdapterFactory getInstance() {
        return INSTANCE;
    }

    public RecyclerView.Adapter createAdapter(List<ExtendRecyclerView.HeaderFooterItem> headerViews,
                                              List<ExtendRecyclerView.HeaderFooterItem> footerViews,
                                              RecyclerView.Adapter adapter) {
        return new HeaderAndFooterRecyclerViewAdapter(headerViews, footerViews, adapter);
    }
}
