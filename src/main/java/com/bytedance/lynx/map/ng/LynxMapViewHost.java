/*
 * Operations a marker needs from its map: building marker options from an annotation and size,
 * adding and removing markers, and parsing and running marker animations.
 */
package com.bytedance.lynx.map.ng;

import com.bytedance.map.api.anim.AnimationConfig;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.zenlafen.react.bridge.ReadableMap;

import java.util.List;

interface LynxMapViewHost {
    MapMarkerOptions genMarkerOptions(ReadableMap annotation, float width, float height, boolean enableCustomizedView);

    List<AnimationConfig> parseAnimationStyle(ReadableMap animateStyleRM);

    /**
     * The marker passes its own user-marker flag here and passes the same flag again to
     * removeMarker.
     */
    MapMarker addMarker(MapMarkerOptions markerOptions, boolean userMarker);

    void removeMarker(MapMarker mMarker, boolean mIsUserMarker);

    void startMarkerAnimation(MapMarker mMarker, List<AnimationConfig> animConfigs);
}
