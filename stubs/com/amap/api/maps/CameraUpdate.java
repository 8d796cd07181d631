// Stand-in for the AMap SDK's camera change (the vendor map SDK is absent): how it moves a camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map, CameraPosition current);
}
