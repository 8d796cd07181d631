/*
 * Registers the AnnieX switch panel as a global debug plugin in the AnnieX group, listed at order
 * 7.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule

class AnnieXSwitchModule : BasePluginModule() {

  override fun isValid(): Boolean = true

  override fun getPluginName(): String =
    "AnnieX Switch"

  override fun getPluginDescription(): String =
    "融合容器开关，打开以后原直播容器页面默认走融合容器"

  override fun getType(): PluginModule.Type =
    PluginModule.Type.GLOBAL

  override fun getGroupName(): String? =
    "AnnieX"

  override fun getPluginLogo(): Int =
    R.drawable.xdebugger_bullet_ic_annie

  override fun getOrderIndex(): Int =
    7

  override fun onShowPluginView(inflater: LayoutInflater): View? {
    // Builds a fresh layout on each call, so the switches re-read the shared flags; context!!
    // throws if the module has no context yet.
    return AnnieXSwitchLayout(context!!)
  }
}
