// Stand-in for the location SDK's location: an android.location.Location the device reported
// (no reverse-geocoded place: the SDK's server is absent).
package com.bytedance.bdlocation;

import android.location.Location;

public class BDLocation extends Location {
    public BDLocation(Location location) {
        super(location);
    }

    // No fix: both coordinates zero.
    public boolean isEmpty() {
        return getLatitude() == 0d && getLongitude() == 0d;
    }

    // The SDK's reverse-geocoded place comes from its server, which is absent here: none.
    public com.bytedance.bdlocation.network.model.LocationResult getLocationResult() {
        return null;
    }
}
