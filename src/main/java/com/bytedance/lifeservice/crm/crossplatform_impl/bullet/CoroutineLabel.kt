/*
 * Writes one info log line under tag BulletInitializer2, giving the context's bid and the simple
 * names of its bound service classes joined by ", ".
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import com.bytedance.ies.bullet.base.BulletKitContext
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * Last step of building the default bid's kit context: records which services the context binds.
 */
internal object CoroutineLabel {
    fun attach(context: BulletKitContext) {
        LsLog.info("BulletInitializer2", "bid ${context.bid}: ${context.services.keys.joinToString { it.simpleName }}")
    }
}
