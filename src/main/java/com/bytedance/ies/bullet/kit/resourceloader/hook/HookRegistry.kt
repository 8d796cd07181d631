/*
 * A process-wide list; a hook registered twice runs twice, and a registration during a load does
 * not disturb its iteration.
 */
package com.bytedance.ies.bullet.kit.resourceloader.hook

import java.util.concurrent.CopyOnWriteArrayList

/** The hooks every load of the resource loader goes through, in the order registered. */
object HookRegistry {
    val hooks = CopyOnWriteArrayList<ResourceLoaderHook>()

    @JvmStatic
    fun register(hook: ResourceLoaderHook) {
        hooks.add(hook)
    }
}
