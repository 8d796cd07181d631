package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

/**
 * No-op implementation: reads always return null, writes are discarded.
 */
@Metadata
public final class AdCommonClickExtraParamsDowngradeImplService implements IAdCommonClickExtraParamsService {
    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public Long getAdVideoShowTime(String str) {
        // Callers must handle null, since nothing is ever recorded here.
        return null;
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public Long getCurrentPlayPosition(String str) {
        return null;
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public void addAdVideoShowTime(String str, long j) {
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public void addCurrentPlayPosition(String str, long j) {
    }
}
