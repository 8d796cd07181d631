package com.bytedance.lifeservice.crm.multimedia_api;

import kotlin.Metadata;

@Metadata
public interface ScanCallback {
    void onScanError(String str);

    /**
     * The boolean travels with the scanned text; onScanError covers failures instead.
     */
    void onScanResult(boolean z, String str);
}
