// Stand-in for the AMap SDK's TextureView-based map view (the vendor map SDK is absent): the same
// plain frame as the MapView stand-in.
package com.amap.api.maps;

import android.content.Context;

public class TextureMapView extends MapView {
    public TextureMapView(Context context, AMapOptions options) {
        super(context, options);
    }
}
