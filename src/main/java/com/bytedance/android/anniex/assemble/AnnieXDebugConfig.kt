package com.bytedance.android.anniex.assemble

import android.content.Context
import android.net.Uri
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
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

    /** Opens a page schema in the host's container, as the host's router opens one; false if not handled. */
    fun openPage(context: Context, uri: Uri): Boolean =
        ServiceManager.get().getService(ILsRouterService::class.java)?.openBulletPage(context, uri.toString(), false) ?: false

    class ContainerRegistry {
        private val containers = ConcurrentHashMap<String, WeakReference<AnniexContainer>>()

        fun getContainers(): MutableMap<String, WeakReference<AnniexContainer>> = containers
    }
}
