/*
 * Turns an access level string into an IDLXBridgeMethod.Access value, falling back to PUBLIC.
 */
package com.bytedance.sdk.xbridge.cn.auth;

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;

@kotlin.Metadata
public final class AccessParser {

    public static final IDLXBridgeMethod.Access parse(String accessText) {
        if (accessText == null) {
            return IDLXBridgeMethod.Access.PUBLIC;
        }

        // Matching is exact and case-sensitive: "protect" and "protected" both give PROTECT, while
        // "Private" or any other unknown text falls to the PUBLIC default, as null does above.
        switch (accessText) {
            case "protect":
            case "protected":
                return IDLXBridgeMethod.Access.PROTECT;
            case "public":
                return IDLXBridgeMethod.Access.PUBLIC;
            case "private":
                return IDLXBridgeMethod.Access.PRIVATE;
            case "secure":
                return IDLXBridgeMethod.Access.SECURE;
            default:
                return IDLXBridgeMethod.Access.PUBLIC;
        }
    }
}
