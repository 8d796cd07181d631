/*
 * Copies the enable_js_group_thread setting from a string config map onto a LynxGroup builder.
 */
package com.zenlafen.tasm.utils;

import com.zenlafen.tasm.LynxGroup;
import com.zenlafen.tasm.base.LLog;

import java.util.Map;

public class LynxViewConfigLynxGroupProcessor {
  private static final String TAG = "LynxViewConfigLynxGroupProcessor";

  public enum LynxGroupBuilderProperty {
    ENABLE_JS_GROUP_THREAD("enable_js_group_thread");

    private final String name;

    LynxGroupBuilderProperty(String name) {
      this.name = name;
    }
  }

  public static void parseForLynxGroupBuilder(
      Map<String, String> configMap, LynxGroup.LynxGroupBuilder builder) {
    // A null or empty map, or a missing key, leaves the builder unchanged.
    if (configMap == null || configMap.isEmpty()) {
      return;
    }
    try {
      String config =
          configMap.get(LynxGroupBuilderProperty.ENABLE_JS_GROUP_THREAD.name);
      if (config != null) {
        // Only the integer 1 turns the JS group thread on, so "0" or "2" sets it off; text such as
        // "true" fails to parse and is only logged, leaving the builder as it was.
        builder.setEnableJSGroupThread(Integer.parseInt(config) == 1);
      }
    } catch (NumberFormatException e) {
      LLog.e(TAG, e.toString());
    }
  }
}
