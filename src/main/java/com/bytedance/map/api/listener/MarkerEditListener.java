/*
 * Receives the start, each step and the end of editing a MapPolygon.
 */
package com.bytedance.map.api.listener;

import com.bytedance.map.api.model.MapPolygon;

public interface MarkerEditListener {

    void onEditStart(MapPolygon v);

    void onEdit(MapPolygon polyline);

    void onEditEnd(MapPolygon v);
}
