/*
 * Holds two process-wide settings that only setup and setEnableDebug can write and any thread can
 * read.
 */
package com.bytedance.ies.bullet.lynx.init

import android.app.Application

/**
 * Process-wide setup of the Lynx kit's bridge methods: the application they run in and whether
 * they run in debug mode (set by [LynxConfig] and its builder).
 */
object LynxBridgeEnv {
    /**
     * Volatile, so readers on other threads see the newest value; null until setup runs.
     */
    @Volatile
    var application: Application? = null
        private set

    @Volatile
    var enableDebug: Boolean = false
        private set

    @JvmStatic
    fun setup(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setEnableDebug(debug: Boolean) {
        enableDebug = debug
    }
}
