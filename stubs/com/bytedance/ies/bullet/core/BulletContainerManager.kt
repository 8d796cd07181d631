// Stands in for the bullet container SDK's container manager: the application the containers run
// in, the debug flag, and the containers showing now, by session id.
package com.bytedance.ies.bullet.core

import android.content.Context
import com.bytedance.ies.bullet.core.container.IBulletContainer
import java.util.concurrent.ConcurrentHashMap

class BulletContainerManager private constructor() {
    private var application: Context? = null
    private var debug = false
    private val containers = ConcurrentHashMap<String, IBulletContainer>()

    /** The first application given is kept; a non-null [debug] replaces the flag. */
    fun init(application: Context, debug: Boolean?) {
        if (this.application == null) {
            this.application = application.applicationContext ?: application
        }
        debug?.let { this.debug = it }
    }

    fun getApplication(): Context? = application

    fun isDebug(): Boolean = debug

    fun register(sessionId: String, container: IBulletContainer) {
        containers[sessionId] = container
    }

    fun unregister(sessionId: String) {
        containers.remove(sessionId)
    }

    fun getContainer(sessionId: String): IBulletContainer? = containers[sessionId]

    companion object {
        private val instance = BulletContainerManager()

        @JvmStatic
        fun getInstance(): BulletContainerManager = instance
    }
}
