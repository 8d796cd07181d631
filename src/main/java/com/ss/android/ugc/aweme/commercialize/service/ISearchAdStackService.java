/*
 * Declares push and pop of SearchAdStackInfo entries, a getter for the current entry, and a method
 * clearing the current search load-more info.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import com.ss.android.ugc.aweme.commercialize.model.SearchAdStackInfo;

import kotlin.Metadata;

@Metadata
public interface ISearchAdStackService {
    void clearCurrentSearchLoadMoreInfo();

    SearchAdStackInfo getCurrentSearchStackInfo();

    void popSearchAdStackInfo();

    void pushSearchAdStackInfo(SearchAdStackInfo searchAdStackInfo);
}
