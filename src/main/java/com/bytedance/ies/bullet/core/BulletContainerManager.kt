/*
 * One lazily created process-wide manager. init records the application and the debug flag,
 * register and unregister keep a concurrent map of live containers by session id, and the tag
 * fields hold debug-tool settings. isEnabled turns true once init has found an Application.
 */
package com.bytedance.ies.bullet.core

import android.app.Application
import android.content.Context
import android.view.View
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.ui.common.BulletContainerView

/**
 * Process-wide state of the containers: the application and debug flag they run with, and the
 * debug tool's container-tag switch and tap handler.
 */
class BulletContainerManager private constructor() {

    /**
     * The JvmName makes Java see this getter as application(), which leaves getApplication() for
     * the Context-typed method below; without it the two would clash on the JVM.
     */
    @get:JvmName("application")
    var application: Application? = null

    private var debug = false

    /** The containers showing now, by session id. */
    private val containers = java.util.concurrent.ConcurrentHashMap<String, IBulletContainer>()

    /** Whether a container tag is shown on each container view. */
    var showContainerTag = true

    /** Called with the container view whose tag was tapped. */
    var onContainerTagListener: ((View?) -> Unit)? = null

    /** The first application given is kept; a non-null [debug] replaces the flag. */
    fun init(context: Context, debug: Boolean?) {
        // Tries applicationContext first, then the context itself. If neither is an Application,
        // the field stays null and a later call may still set it.
        if (application == null) application = context.applicationContext as? Application ?: context as? Application
        debug?.let { this.debug = it }
    }

    fun getApplication(): Context? = application

    fun register(sessionId: String, container: IBulletContainer) {
        containers[sessionId] = container
    }

    fun unregister(sessionId: String) {
        containers.remove(sessionId)
    }

    fun getContainer(sessionId: String): IBulletContainer? = containers[sessionId]

    fun isDebug(): Boolean = debug

    /** Enabled once [init] has handed it the application. */
    fun isEnabled(): Boolean = application != null

    fun isBulletView(view: View?): Boolean = view is BulletContainerView

    companion object {
        /**
         * As with application, the JvmName keeps this getter apart from the getInstance() method
         * below.
         */
        @get:JvmName("instance")
        val instance: BulletContainerManager by lazy { BulletContainerManager() }

        @JvmStatic
        fun getInstance(): BulletContainerManager = instance
    }
}
