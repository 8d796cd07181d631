// Stand-in for the location SDK's callback of one fix or an error.
package com.bytedance.bdlocation.callback;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.exception.BDLocationException;

public interface BDLocationCallback {
    void onLocationChanged(BDLocation location);

    void onError(BDLocationException e);
}
