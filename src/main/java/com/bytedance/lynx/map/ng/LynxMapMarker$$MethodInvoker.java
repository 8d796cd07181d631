/*
 * Routes UI method calls on a map marker, named by string, to the matching method on the marker
 * object, passing the parameter map and callback through as received.
 */
package com.bytedance.lynx.map.ng;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker;

public class LynxMapMarker$$MethodInvoker implements LynxUIMethodInvoker<LynxMapMarker> {
  @Override
  public void invoke(
      LynxMapMarker obj, String method, com.zenlafen.react.bridge.ReadableMap params, Callback callback) {
    // Matching is exact and case-sensitive, and a null method name makes the string switch throw
    // NullPointerException.
    switch(method) {
      // refreshMarker takes only the callback, so any params sent with it are ignored.
      case "refreshMarker" : obj.refreshMarker((Callback) callback); break;
      case "takeScreenshot" : obj.takeScreenshot((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "boundingClientRect" : obj.boundingClientRect((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "requestUIInfo" : obj.requestUIInfo((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "scrollIntoView" : obj.scrollIntoView((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "requestAccessibilityFocus" : obj.requestAccessibilityFocus((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "fetchAccessibilityTargets" : obj.fetchAccessibilityTargets((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      case "innerText" : obj.innerText((com.zenlafen.react.bridge.ReadableMap) params, (Callback) callback); break;
      // An unknown name calls no marker method and answers the callback with code 3 instead, so
      // the callback must not be null on this path.
      default: callback.invoke(3);
    }
  }

}
