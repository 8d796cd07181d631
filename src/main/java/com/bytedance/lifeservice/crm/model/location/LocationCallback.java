/*
 * Callback pair for a location request: one method receives a failure message, the other the
 * BDLocation result.
 */
package com.bytedance.lifeservice.crm.model.location;

import com.bytedance.bdlocation.BDLocation;

import kotlin.Metadata;

@Metadata
public interface LocationCallback {
    void onLocationFailed(String str);

    void onLocationReceived(BDLocation location);
}
