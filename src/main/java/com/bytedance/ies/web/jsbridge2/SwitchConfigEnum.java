/*
 * Names the switches a host may enable; it holds one.
 */
package com.bytedance.ies.web.jsbridge2;

/** Switches of the bridge a host can turn on through its {@link JsBridgeManager2.SwitchOptionProvider}. */
public enum SwitchConfigEnum {
    PERMISSION_CONFIG_DEFAULT_FETCHED
}
