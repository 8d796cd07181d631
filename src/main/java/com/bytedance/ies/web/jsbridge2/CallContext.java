/*
 * Immutable pair of the calling page's url and its granted PermissionGroup, passed to every
 * method's invoke.
 */
package com.bytedance.ies.web.jsbridge2;

/** Where a method call runs: the page's url and the permission group it was granted. */
public class CallContext {
    public final String url;
    public final PermissionGroup permissionGroup;

    public CallContext(String url, PermissionGroup permissionGroup) {
        this.url = url;
        this.permissionGroup = permissionGroup;
    }
}
