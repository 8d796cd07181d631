/*
 * Contract for asking whether a named Lynx feature is turned on.
 */
package com.bytedance.ies.bullet.lynx.init;

public interface LynxFeatureSwitch {
    boolean isEnabled(String key);
}
