/*
 * Applies the map's properties from a style diff to the map UI, one property name per call. A
 * recognised name is read with the matching typed getter and passed to one setter; any other name
 * goes to the inherited simple-view setter.
 */
package com.bytedance.lynx.map.ng;

import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.view.UISimpleView$$PropsSetter;

public class LynxMapView$$PropsSetter extends UISimpleView$$PropsSetter {
  @Override
  public void setProperty(LynxBaseUI ui, String name, StylesDiffMap props) {
    LynxMapView view = (LynxMapView) ui;
    // This string switch compares names with equals, so no hash check is needed, and a null name
    // would throw NullPointerException.
    switch(name) {
      case "annotation" : {
        view.showAnnotation((com.zenlafen.react.bridge.ReadableArray) props.getArray(name)); break;
      }
      case "bound" : {
        view.setInitBound((com.zenlafen.react.bridge.ReadableMap) props.getMap(name)); break;
      }
      case "center" : {
        view.setInitCenter((com.zenlafen.react.bridge.ReadableArray) props.getArray(name)); break;
      }
      case "centerAndZoom" : {
        // As a property, centerAndZoom goes to the one-argument setCenterAndZoom with no callback,
        // unlike the method of the same name.
        view.setCenterAndZoom((com.zenlafen.react.bridge.ReadableMap) props.getMap(name)); break;
      }
      case "collision_percent" : {
        // Numeric properties fall back to 0 when the diff holds no value, so collision_percent,
        // both zoom limits, rotation and zoom are then set to 0.
        view.collisionPercent(props.getDouble(name, 0)); break;
      }
      case "enable_all_gestures" : {
        // Boolean properties fall back to false, so an absent value is passed to the setter as
        // false rather than skipped.
        view.enableInitAllGestures(props.getBoolean(name, false)); break;
      }
      case "enable_collision" : {
        view.enableCollision(props.getBoolean(name, false)); break;
      }
      case "enable_handle_gesture" : {
        view.setHandleGesture(props.getBoolean(name, false)); break;
      }
      case "enable_rotate_gestures" : {
        view.enableInitRotateGestures(props.getBoolean(name, false)); break;
      }
      case "enable_scroll_gestures" : {
        view.enableInitScrollGestures(props.getBoolean(name, false)); break;
      }
      case "enable_tilt_gestures" : {
        view.enableInitTiltGestures(props.getBoolean(name, false)); break;
      }
      case "enable_zoom_gestures" : {
        view.enableInitZoomGestures(props.getBoolean(name, false)); break;
      }
      case "is_bind_selectannotation" : {
        // The is_bind_ properties are read as strings, not booleans, and passed on unchanged.
        view.isBindSelectAnnotation((java.lang.String) props.getString(name)); break;
      }
      case "is_bind_viewdraw" : {
        view.setBindViewDraw((java.lang.String) props.getString(name)); break;
      }
      case "is_bind_zoomchange" : {
        view.setBindZoomChange((java.lang.String) props.getString(name)); break;
      }
      case "line" : {
        view.showLine((com.zenlafen.react.bridge.ReadableArray) props.getArray(name)); break;
      }
      case "mapstyle" : {
        view.setMapStyle((java.lang.String) props.getString(name)); break;
      }
      case "max-zoom-level" : {
        view.setMaxZoomLevel(props.getFloat(name, 0)); break;
      }
      case "min-zoom-level" : {
        view.setMinZoomLevel(props.getFloat(name, 0)); break;
      }
      case "need_user_location_heading" : {
        view.setNeedUserLocationHeading(props.getBoolean(name, false)); break;
      }
      case "restricted-region" : {
        view.setRestrictedRegion((com.zenlafen.react.bridge.ReadableArray) props.getArray(name)); break;
      }
      case "rotation" : {
        view.setRotation(props.getFloat(name, 0)); break;
      }
      case "user_location_annotation" : {
        view.setUserLocationAnnotation((com.zenlafen.react.bridge.ReadableMap) props.getMap(name)); break;
      }
      case "zoom" : {
        view.setInitZoom(props.getFloat(name, 0)); break;
      }
      // Only unrecognised names reach the superclass; recognised ones end with break and skip it.
      default: super.setProperty(ui, name, props); return;
    }
  }
}
