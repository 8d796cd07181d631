/*
 * A mutable rule that AuthRuleResolver fills in and caches; because the cache returns the same
 * instance, changing a returned rule alters later lookups.
 */
package com.bytedance.sdk.xbridge.cn.auth.rule

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod

data class PermissionRule(
    var access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC,
    val includedMethods: MutableSet<String> = mutableSetOf(),
    val excludedMethods: MutableSet<String> = mutableSetOf()
)
