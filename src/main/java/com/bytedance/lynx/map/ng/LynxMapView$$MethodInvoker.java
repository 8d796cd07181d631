/*
 * Routes each of the map's string-named UI methods to the method of the same name on the map UI
 * object, forwarding the parameter map and callback as received. invoke returns nothing, so any
 * result reaches the caller only through the callback. Names outside the list never touch the map
 * and get an error code instead.
 */
package com.bytedance.lynx.map.ng;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker;

public class LynxMapView$$MethodInvoker implements LynxUIMethodInvoker<LynxMapView> {
  @Override
  public void invoke(
      LynxMapView obj, String method, com.zenlafen.react.bridge.ReadableMap params, Callback callback) {
    // String matching is exact and case-sensitive, and a null method name makes the switch throw
    // NullPointerException.
    switch(method) {
      // The casts restate the declared parameter types and perform no conversion.
      case "setCenter" : obj.setCenter((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setZoom" : obj.setZoom((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setCenterAndZoom" : obj.setCenterAndZoom((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setBound" : obj.setBound((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      // getCenter, getZoom, getBound and getRotationDegree take only the callback, so any params
      // sent with them are ignored.
      case "getCenter" : obj.getCenter((Callback) callback); break;
      case "getZoom" : obj.getZoom((Callback) callback); break;
      case "getBound" : obj.getBound((Callback) callback); break;
      // Unlike getBound, getBoundWithPadding also receives the params map.
      case "getBoundWithPadding" : obj.getBoundWithPadding((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setRotationDegree" : obj.setRotationDegree((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "getRotationDegree" : obj.getRotationDegree((Callback) callback); break;
      case "setZoomGesturesEnable" : obj.setZoomGesturesEnable((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setScrollGesturesEnable" : obj.setScrollGesturesEnable((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setRotateGesturesEnable" : obj.setRotateGesturesEnable((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setTiltGesturesEnable" : obj.setTiltGesturesEnable((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "setAllGesturesEnable" : obj.setAllGesturesEnable((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "startMarkerAnimation" : obj.startMarkerAnimation((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "deselectAnnotation" : obj.deselectAnnotation((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "selectAnnotation" : obj.selectAnnotation((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "updateAnnotations" : obj.updateAnnotations((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "updateLines" : obj.updateLines((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "updateCircles" : obj.updateCircles((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "updatePolygons" : obj.updatePolygons((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "startPolygonEdit" : obj.startPolygonEdit((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "endPolygonEdit" : obj.endPolygonEdit((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "getPolygonPoints" : obj.getPolygonPoints((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "lnglatToPoint" : obj.lnglatToPoint((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "latLngToPx" : obj.latLngToPx((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      // The last seven names are the same general element methods the marker invoker routes, so
      // both UI types answer them alike at this level.
      case "takeScreenshot" : obj.takeScreenshot((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "boundingClientRect" : obj.boundingClientRect((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "requestUIInfo" : obj.requestUIInfo((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "scrollIntoView" : obj.scrollIntoView((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "requestAccessibilityFocus" : obj.requestAccessibilityFocus((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "fetchAccessibilityTargets" : obj.fetchAccessibilityTargets((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "innerText" : obj.innerText((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      // Any other name, including a differently cased one, gets code 3 through the callback
      // without a call on the map, so the callback must be non-null here.
      default: callback.invoke(3);
    }
  }

}
