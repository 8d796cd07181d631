/*
 * Describes a marker placed on the map: its icon or view, position, rotation, alpha and
 * visibility, whether it can be dragged, clicked or selected, an animation hook, removal, and a
 * string id.
 */
package com.bytedance.map.api.model;

import android.graphics.Bitmap;
import android.view.View;

public interface MapMarker {

    void setIcon(Bitmap icon);

    void setView(View view);

    void setPosition(MapLatLng position);

    void setDraggable(boolean draggable);

    void setSelected(boolean selected);

    boolean isSelected();

    void startAnimation(Object animation);

    boolean isInfoWindowShown();

    void setVisible(boolean visible);

    void setRotation(float rotation);

    void setAlpha(float alpha);

    void setClickable(boolean clickable);

    void setElevation(float elevation);

    void remove();

    String getMarkerId();
}
