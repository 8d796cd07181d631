/*
 * Gives the debug tool the application registered with Stark. getApp() throws
 * IllegalStateException until one is set, and getApplicationContext() inherits that.
 */
package com.bytedance.ies.stark.util

import android.app.Application
import android.content.Context
import com.bytedance.ies.stark.framework.Stark

/**
 * The host application as the debug tool knows it.
 */
object Utils {
    @JvmStatic
    fun getApp(): Application = Stark.getApplication()
        ?: throw IllegalStateException("Application has not been set.")

    @JvmStatic
    fun getApplicationContext(): Context = getApp().applicationContext
}
