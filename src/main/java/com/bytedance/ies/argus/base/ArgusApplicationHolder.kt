/*
 * Process-wide holder of the Application, reached through getInstance; the private constructor
 * leaves the companion's object as the only one.
 */
package com.bytedance.ies.argus.base

import android.app.Application

/**
 * Holds the application argus was initialized with; null until then.
 */
class ArgusApplicationHolder private constructor() {
    /**
     * Volatile, so a value set on one thread is seen by reads on other threads.
     */
    @Volatile
    private var app: Application? = null

    fun getApplication(): Application? = app

    fun setApplication(application: Application?) {
        app = application
    }

    companion object {
        private val instance = ArgusApplicationHolder()

        fun getInstance(): ArgusApplicationHolder = instance
    }
}
