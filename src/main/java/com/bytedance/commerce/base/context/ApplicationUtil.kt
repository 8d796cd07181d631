/*
 * Exposes the process Application, fetched once on first access by calling
 * ActivityThread.currentApplication through the Reflect helper.
 */
package com.bytedance.commerce.base.context

import android.app.Application
import com.bytedance.commerce.base.reflect.Reflect

object ApplicationUtil {
    val application: Application by lazy {
        __getApplication()
    }

    private fun __getApplication(): Application {
        return Reflect.onClass("android.app.ActivityThread").call("currentApplication").get() as Application
    }
}
