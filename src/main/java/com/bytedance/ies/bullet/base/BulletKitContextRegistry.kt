// Stands in for the bullet container SDK's kit-context registry: each bid's
// context (a [BulletKitContext]) is kept here, and its services are bound for that bid.
package com.bytedance.ies.bullet.base

import android.content.Context
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.service.base.api.IBulletService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import java.util.concurrent.ConcurrentHashMap

/**
 * State lives in the companion, so every caller shares one map of contexts keyed by bid.
 */
class BulletKitContextRegistry {
    companion object {
        private val contexts = ConcurrentHashMap<String, BulletKitContext>()

        /** Registers [context] for its bid: its services are bound in the service center. */
        fun register(context: BulletKitContext) {
            // A second context for the same bid replaces the first in the map, and its services
            // are bound again.
            contexts[context.bid] = context
            // Every register call runs init again. The manager keeps the first application but
            // takes this context's debug flag, so the most recently registered context sets debug
            // for all containers.
            BulletContainerManager.getInstance().init(context.application, context.debug)
            for ((clazz, service) in context.services) {
                @Suppress("UNCHECKED_CAST")
                ServiceCenter.instance().bind(context.bid, clazz as Class<Any>, service)
                (service as? IBulletService)?.onRegister(context.bid)
            }
        }

        /** Makes sure the container manager knows the application [context] belongs to. */
        fun init(context: Context) {
            // Passes null for debug, so this call never changes the debug flag that register sets.
            BulletContainerManager.getInstance().init(context.applicationContext, null)
        }

        fun get(bid: String): BulletKitContext? = contexts[bid]
    }
}
