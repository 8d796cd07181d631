package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

/**
 * Records and reads per-key Long values; a read may return null.
 */
@Metadata
public interface IAdCommonClickExtraParamsService {
    void addAdVideoShowTime(String str, long j);

    void addCurrentPlayPosition(String str, long j);

    Long getAdVideoShowTime(String str);

    Long getCurrentPlayPosition(String str);
}
