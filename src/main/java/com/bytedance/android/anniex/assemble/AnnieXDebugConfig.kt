package com.bytedance.android.anniex.assemble

import android.content.Context
import com.bytedance.android.anniex.base.listener.AnniexContainer
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Debug view of the AnnieX containers: the live containers by container id, held weakly so a
 * closed page can go.
 */
object AnnieXDebugConfig {
    val bridgeMethod = ContainerRegistry()

    private var appContext: Context? = null

    /** Hands AnnieX the application it runs in; until then it is not enabled. */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun isEnabled(): Boolean = appContext != null

    class ContainerRegistry {
        private val containers = ConcurrentHashMap<String, WeakReference<AnniexContainer>>()

        fun getContainers(): MutableMap<String, WeakReference<AnniexContainer>> = containers
    }
}
