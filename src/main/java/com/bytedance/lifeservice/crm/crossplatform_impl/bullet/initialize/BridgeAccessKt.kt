/*
 * Maps the access levels of two older bridge method types onto the registry core's
 * IDLXBridgeMethod access enum, so methods declared against either can be registered with the
 * matching privilege.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod

/**
 * PUBLIC, PRIVATE, PROTECT and SECURE map one to one by name; any other constant yields null,
 * which callers must handle.
 */
fun toIdlAccess(privilege: IBridgeMethod.Access): IDLXBridgeMethod.Access? = when (privilege) {
    IBridgeMethod.Access.PUBLIC -> IDLXBridgeMethod.Access.PUBLIC
    IBridgeMethod.Access.PRIVATE -> IDLXBridgeMethod.Access.PRIVATE
    IBridgeMethod.Access.PROTECT -> IDLXBridgeMethod.Access.PROTECT
    IBridgeMethod.Access.SECURE -> IDLXBridgeMethod.Access.SECURE
    else -> null
}

fun toIdlAccess(privilege: com.bytedance.ies.xbridge.IDLXBridgeMethod.Access): IDLXBridgeMethod.Access? = when (privilege) {
    com.bytedance.ies.xbridge.IDLXBridgeMethod.Access.PUBLIC -> IDLXBridgeMethod.Access.PUBLIC
    com.bytedance.ies.xbridge.IDLXBridgeMethod.Access.PRIVATE -> IDLXBridgeMethod.Access.PRIVATE
    com.bytedance.ies.xbridge.IDLXBridgeMethod.Access.PROTECT -> IDLXBridgeMethod.Access.PROTECT
    com.bytedance.ies.xbridge.IDLXBridgeMethod.Access.SECURE -> IDLXBridgeMethod.Access.SECURE
    else -> null
}
