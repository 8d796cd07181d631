/*
 * No-op implementation of IAdCommonClickExtraParamsService. Both add methods discard their key and
 * value, and both getters return null for any key, so callers must handle a null Long rather than
 * unboxing it directly.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

@Metadata
public final class AdCommonClickExtraParamsDowngradeImplService implements IAdCommonClickExtraParamsService {
    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public Long getAdVideoShowTime(String key) {
        return null;
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public Long getCurrentPlayPosition(String key) {
        return null;
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public void addAdVideoShowTime(String key, long showTime) {
    }

    @Override // com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService
    public void addCurrentPlayPosition(String key, long position) {
    }
}
