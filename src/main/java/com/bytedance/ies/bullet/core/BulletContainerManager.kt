package com.bytedance.ies.bullet.core

import android.app.Application
import android.view.View
import com.bytedance.ies.bullet.ui.common.BulletContainerView

/**
 * Process-wide state of the containers: the application and debug flag they run with, and the
 * debug tool's container-tag switch and tap handler.
 */
class BulletContainerManager private constructor() {

    var application: Application? = null

    private var debug = false

    /** Whether a container tag is shown on each container view. */
    var showContainerTag = true

    /** Called with the container view whose tag was tapped. */
    var onContainerTagListener: ((View?) -> Unit)? = null

    fun init(application: Application, debug: Boolean) {
        this.application = application
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    /** Enabled once [init] has handed it the application. */
    fun isEnabled(): Boolean = application != null

    fun isBulletView(view: View?): Boolean = view is BulletContainerView

    companion object {
        @get:JvmName("instance")
        val instance: BulletContainerManager by lazy { BulletContainerManager() }

        @JvmStatic
        fun getInstance(): BulletContainerManager = instance
    }
}
