/*
 * Stores and looks up an ad video's show time and current play position by string key. The getters
 * return a boxed Long, so an absent value can be null, as in the downgrade implementation.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

@Metadata
public interface IAdCommonClickExtraParamsService {
    void addAdVideoShowTime(String key, long showTime);

    void addCurrentPlayPosition(String key, long position);

    Long getAdVideoShowTime(String key);

    Long getCurrentPlayPosition(String key);
}
