package com.bytedance.map.api.listener;

import com.bytedance.map.api.model.Polygon2;

/**
 * Notified as a polyline is edited, from start through each change to the end.
 */
public interface MarkerEditListener {

    void onEditStart(Polygon2 v);

    void onEdit(Polygon2 polyline);

    void onEditEnd(Polygon2 v);
}
