package com.bytedance.map.api.listener;

import com.bytedance.map.api.model.Polyline2;

/**
 * Notified as a polyline is edited, from start through each change to the end.
 */
public interface MarkerEditListener {

    void onEditStart(Polyline2 v);

    void onEdit(Polyline2 polyline);

    void onEditEnd(Polyline2 v);
}
