/*
 * Starts the remote listener of CheckAnniePluginModule once when the application is created, and
 * provides a module of that class typed for Lynx views.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule

class CheckAnnieLynxPlugin : Plugin() {

  override fun onApplicationCreated(context: Context) {
    super.onApplicationCreated(context)
    CheckAnniePluginModule.listenRemote()
  }

  override fun createPluginModule(): PluginModule {
    return CheckAnniePluginModule(PluginModule.Type.LYNX)
  }
}
