/*
 * Receives the outcome of a QR scan started through ILsDebugDepend.scanQRCode.
 */
package com.bytedance.lifeservice.crm.debugger_api;

import kotlin.Metadata;

@Metadata
public interface DebugScanCallback {
    void onSuccess(String str);

    void onFail(boolean flag, String str);
}
