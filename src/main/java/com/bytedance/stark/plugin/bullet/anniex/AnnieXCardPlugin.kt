/*
 * Plugs the AnnieX card tools into the debug framework. On application creation it initializes the
 * Bullet base on an IO task, logging any failure instead of rethrowing it, and it supplies
 * AnnieXCardPluginModule as the plugin's module.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import com.bytedance.ies.bullet.base.BulletBaseInitializer
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.Task

class AnnieXCardPlugin : Plugin() {
    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        Task.executeIO {
            try {
                BulletBaseInitializer.initialize(context)
            } catch (throwable: Throwable) {
                XDBLog.e("AnnieXCardPlugin", throwable)
            }
        }
    }

    override fun createPluginModule(): PluginModule {
        return AnnieXCardPluginModule()
    }
}
