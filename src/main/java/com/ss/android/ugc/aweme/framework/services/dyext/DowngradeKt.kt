/*
 * Keeps a deprecated getOrDefault extension on ServiceManager, which passes the class and the
 * default getter unchanged to internalGetOrElse.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import com.ss.android.ugc.aweme.framework.services.ServiceManager

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrDefault(clz, defaultGetter)"), level = DeprecationLevel.WARNING)
fun <T> ServiceManager.getOrDefault(clz: Class<T>, defaultGetter: () -> T): T {
    return internalGetOrElse(clz, defaultGetter)
}
