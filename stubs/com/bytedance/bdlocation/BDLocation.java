// Stand-in for the location SDK's location: an android.location.Location the device reported.
package com.bytedance.bdlocation;

import android.location.Location;

public class BDLocation extends Location {
    public BDLocation(Location location) {
        super(location);
    }
}
