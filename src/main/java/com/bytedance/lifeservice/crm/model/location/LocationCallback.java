package com.bytedance.lifeservice.crm.model.location;

import com.bytedance.bdlocation.BDLocation;

import kotlin.i;

/**
 * Exactly one of these methods is expected per location request.
 */
@i
public interface LocationCallback {
    void onLocationFailed(String str);

    void onLocationReceived(BDLocation location);
}
