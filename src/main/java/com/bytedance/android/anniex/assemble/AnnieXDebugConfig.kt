package com.bytedance.android.anniex.assemble

import com.bytedance.android.anniex.base.listener.AnniexContainer
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Debug view of the AnnieX containers: the live containers by container id, held weakly so a
 * closed page can go.
 */
object AnnieXDebugConfig {
    val bridgeMethod = ContainerRegistry()

    class ContainerRegistry {
        private val containers = ConcurrentHashMap<String, WeakReference<AnniexContainer>>()

        fun getContainers(): MutableMap<String, WeakReference<AnniexContainer>> = containers
    }
}
