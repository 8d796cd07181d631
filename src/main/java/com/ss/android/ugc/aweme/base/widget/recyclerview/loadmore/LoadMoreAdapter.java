/*
 * Callbacks a load-more controller uses to get a footer item, reset state and announce the
 * footer's insertion.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview.loadmore;

import com.ss.android.ugc.aweme.base.mvvm.ListSubscriptions;

// RecyclerView 适配器加载更多
public interface LoadMoreAdapter {
    void afterFooterInserted();

    ListSubscriptions getFooterItem();

    void notifyItemInserted(int idx);

    void resetState();
}
