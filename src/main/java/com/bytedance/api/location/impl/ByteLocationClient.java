/*
 * Declares the location client contract: add and remove result listeners, start locating with an
 * option, and release the client.
 */
package com.bytedance.api.location.impl;

import com.bytedance.api.location.ByteLocationClientOption;
import com.bytedance.api.location.ByteLocationListener;

public interface ByteLocationClient {
    void addLocationListener(ByteLocationListener locationListener);

    void removeLocationListener(ByteLocationListener locationListener);

    void startLocation2(ByteLocationClientOption locationOption);

    void destroy();
}
