/*
 * Supplies one PrivilegeManager for JavaScript calls, built on the first getInstance call through
 * the holder idiom. Its checker is the JsPermissionProvider provider when set, otherwise a new
 * JsPermissionChecker; a provider set later is ignored.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeManager;

public class JsPrivilegeManager extends PrivilegeManager<String, PrivilegeInfo> {
    private JsPrivilegeManager(PrivilegeChecker<String, PrivilegeInfo> validator) {
        super(validator);
    }

    private static class InstanceHolder {
        public static JsPrivilegeManager instance = new JsPrivilegeManager(
                JsPermissionProvider.instance.getProvider() == null
                        ? new JsPermissionChecker()
                        : JsPermissionProvider.instance.getProvider()
        );
    }

    public static JsPrivilegeManager getInstance() {
        return InstanceHolder.instance;
    }
}
