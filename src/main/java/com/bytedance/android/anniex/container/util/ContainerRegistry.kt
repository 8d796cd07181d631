/*
 * Keeps one ordered map from container id to a weak reference to each registered AnniexContainer,
 * so containers can be found, closed and released by id. register first applies the launch-mode
 * rule through removeSamePage, which may unregister older containers with the same bdxTag, and
 * then stores the new container. unregister closes and releases a removed container only if its
 * reference has not been cleared. LinkedHashMap keeps insertion order, so isLastContainer checks
 * against the most recently inserted key.
 */
package com.bytedance.android.anniex.container.util

import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.ies.bullet.service.base.enableRemoveSamePageFix
import com.bytedance.ies.bullet.service.sdk.param.LaunchMode
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object ContainerRegistry {

    /**
     * The map is created lazily, on first access through containers or any method.
     */
    private val cache = lazy {
        LinkedHashMap<String, WeakReference<AnniexContainer>>()
    }

    val containers: LinkedHashMap<String, WeakReference<AnniexContainer>>
        get() = cache.value

    fun register(container: AnniexContainer) {
        // A container with a null bdxTag skips same-page removal entirely.
        container.bdxTag?.also {
            removeSamePage(it, container.bdxLaunchMode, container)
        }
        // Re-registering an id that is already present replaces the reference but keeps the
        // entry's original position in iteration order.
        cache.value[container.containerId] = WeakReference(container)
    }

    fun unregister(containerId: String): Boolean {
        // Returns true only when an entry existed and its container was still reachable; a cleared
        // reference is still removed but yields false.
        cache.value.remove(containerId)?.also {
            it.get()?.apply {
                close()
                release()
                return true
            }
        }
        return false
    }

    fun findContainer(containerId: String): AnniexContainer? {
        return cache.value[containerId]?.get()
    }

    fun removeSamePage(bdxTag: String, mode: LaunchMode, container: AnniexContainer? = null) {
        when (mode) {
            LaunchMode.REMOVE_SAME_PAGE -> {
                // Keys are collected first and unregistered after the loop, because removing map
                // entries while iterating them would throw ConcurrentModificationException.
                val toRemove = mutableListOf<String>()
                this.cache.value.entries.forEach {
                    if (it.value.get()?.bdxTag == bdxTag) {
                        // With the switch on, same-tag containers that share the new container's
                        // systemContext are kept; with it off, every same-tag entry goes.
                        if (enableRemoveSamePageFix()) {
                            if (it.value.get()?.systemContext != container?.systemContext) {
                                toRemove.add(it.key)
                            }
                        } else {
                            toRemove.add(it.key)
                        }
                    }
                }
                toRemove.forEach {
                    unregister(it)
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    fun isLastContainer(container: AnniexContainer): Boolean {
        // Uses equality on the last entry; an empty map or a cleared last reference gives false.
        return (cache.value.entries.lastOrNull()?.value?.get()) == container
    }
}
