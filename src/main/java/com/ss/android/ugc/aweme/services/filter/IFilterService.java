/*
 * Filter lookup by integer index, returning a FilterBean or its English name, plus a call that
 * refreshes the underlying data.
 */
package com.ss.android.ugc.aweme.services.filter;

import com.ss.android.ugc.aweme.filter.FilterBean;

public interface IFilterService {
    /**
     * Public constant tag, shared by implementations and callers.
     */
    public static final String FILTER_NORMAL_TAG = "normal";

    FilterBean getFilter(int index);

    String getFilterEnName(int index);

    void refreshData();
}
