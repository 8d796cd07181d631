/*
 * Notified with the marker the user clicked on the map.
 */
package com.bytedance.map.api.listener;

import com.bytedance.map.api.model.MapMarker;

public interface MarkerClickListener {

    void onMarkerClick(MapMarker mapMarker);
}
