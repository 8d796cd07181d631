/*
 * Each show call marks a request as started; the matching result call then delivers that page's
 * items and whether another page follows.
 */
package com.ss.android.ugc.aweme.arch;

import java.util.List;

/**
 * Shows a list's states: the refresh and load-more indicators, and the items each result brings.
 */
public interface ListDisplay<T> {
    void showRefreshing();

    void showLoadingMore();

    void onRefreshResult(List<T> list, boolean hasMore);

    void onLoadMoreResult(List<T> list, boolean hasMore);
}
