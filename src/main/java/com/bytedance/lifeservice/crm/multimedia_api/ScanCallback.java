package com.bytedance.lifeservice.crm.multimedia_api;

import kotlin.Metadata;

@Metadata
public interface ScanCallback {
    /**
     * Receives the scanned text of a successful scan.
     */
    void onScanError(String str);

    /**
     * Receives a failed scan: whether it was a cancel, and the reason.
     */
    void onScanResult(boolean z, String str);
}
