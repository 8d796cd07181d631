/*
 * Decides whether a JavaScript bridge call is permitted, using per-namespace PrivilegeInfo from
 * JsPrivilegeRegistry. isAllowed accepts a method listed by name or alias for its namespace. When
 * the bridge config ignores namespaces, it also accepts one matching the last dot-separated part
 * of a listed method. refresh starts a remote auth fetch through JsAuthRequester. isMethodAllowed
 * goes through checkPermission, which returns true only when Stark is enabled with its permission
 * check off, and otherwise returns isDefaultAllowed.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.util.XLog;
import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;
import com.bytedance.stark.plugin.hybrid.webview.jsb.JsbMonitor;

import java.util.List;

public class JsPermissionChecker extends PrivilegeChecker<String, PrivilegeInfo> {
    private static final String tag = JsPermissionChecker.class.getSimpleName();

    @Override
    public boolean isAllowed(String jsNamespace, String methodName) {
        // An unknown namespace is refused whatever the ignore-namespace setting.
        PrivilegeInfo privilegeInfo = JsPrivilegeRegistry.privileges.get(jsNamespace);
        if (privilegeInfo != null) {
            boolean isAllow = privilegeInfo.methods.contains(methodName)
                    || privilegeInfo.aliases.contains(methodName);
            BridgeConfig bridgeConfig = BridgeManager.INSTANCE.getBridgeConfig();
            if (bridgeConfig != null && bridgeConfig.isIgnoreNameSpace()) {
                return isAllow || matchesNameSuffix(methodName, privilegeInfo.methods);
            }
            return isAllow;
        }
        return false;
    }

    @Override
    public void refresh() {
        JsAuthRequester.getInstance().requestAuth();
    }

    /**
     * The entry "app.toast" splits into ["app","toast"] and so matches the name "toast", while an
     * entry with no dot has one part and is skipped.
     */
    private boolean matchesNameSuffix(String name, List<String> list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                String[] split = list.get(i).split("\\.");
                if (split != null && split.length > 1) {
                    if (TextUtils.equals(split[split.length - 1], name)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            Logger.INSTANCE.d(tag, e.getMessage());
        }
        return false;
    }

    /**
     * Always false here; a subclass can override it to change the fallback used by
     * checkPermission.
     */
    public boolean isDefaultAllowed(String methodName) {
        return false;
    }

    @Override
    public boolean isMethodAllowed(String methodName) {
        return checkPermission(this, methodName);
    }

    public static boolean checkPermission(JsPermissionChecker jsPermissionChecker,
                                          String methodName) {
        XLog.d("lihua", "checkPermission: " + methodName);
        // Stark debugging can switch the permission check off
        if (Stark.INSTANCE.isStarkEnabled()) {
            if (JsbMonitor.INSTANCE.getDisablePermissionCheck()) {
                return true;
            }
        }
        return jsPermissionChecker.isDefaultAllowed(methodName);
    }
}
