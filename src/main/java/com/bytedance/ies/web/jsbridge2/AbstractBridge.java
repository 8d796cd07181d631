/*
 * Gives a bridge one CallHandler, made by initActual from the builder config and dropped by
 * release. The handler owns a PermissionChecker that holds the config's private hosts and, only
 * when the config enables permission checking, the PermissionConfig.
 */
package com.bytedance.ies.web.jsbridge2;

import java.util.Collections;
import java.util.Set;

/** The channel between a page and its bridge methods; set up once from its config. */
public abstract class AbstractBridge {
    CallHandler callHandler;

    void initActual(JsBridgeBuilder config, PermissionConfig permissionConfig) {
        callHandler = new CallHandler(config, permissionConfig);
    }

    void release() {
        callHandler = null;
    }

    /** Runs the page's calls under the config's permission check. */
    static class CallHandler {
        private final PermissionChecker permissionChecker;

        CallHandler(JsBridgeBuilder config, PermissionConfig permissionConfig) {
            this.permissionChecker = new PermissionChecker(config.privateHosts, config.enablePermissionCheck ? permissionConfig : null);
        }

        PermissionChecker getPermissionChecker() {
            return permissionChecker;
        }
    }

    static class PermissionChecker {
        private final Set<String> privateHosts;
        final PermissionConfig permissionConfig;

        PermissionChecker(Set<String> privateHosts, PermissionConfig permissionConfig) {
            // A read-only view rather than a copy, so later changes to the builder's set still
            // show; a null set throws NullPointerException here.
            this.privateHosts = Collections.unmodifiableSet(privateHosts);
            this.permissionConfig = permissionConfig;
        }

        Set<String> getPrivateHosts() {
            return privateHosts;
        }
    }
}
