/*
 * Holds a string-keyed map of search log values. The class declares no accessors or serialization
 * keys.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class SearchMergedLogData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Object> searchLogMap;
}
