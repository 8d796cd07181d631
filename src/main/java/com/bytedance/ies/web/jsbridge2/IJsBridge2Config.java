/*
 * Hands the bridge its host-side parts: the permission configurator, the switch options, a global
 * interceptor and a global call listener.
 */
package com.bytedance.ies.web.jsbridge2;

/** The host's settings of the bridge, looked up with ServiceManager. */
public interface IJsBridge2Config {
    IBridgePermissionConfigurator getConfigurator();

    JsBridgeManager2.SwitchOptionProvider getSwitchConfig();

    GlobalBridgeInterceptor getGlobalBridgeInterceptor();

    GlobalCallListener getGlobalCallListener();
}
