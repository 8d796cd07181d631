package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule

class AnnieXSwitchModule : BasePluginModule() {

  /**
   * Always reported valid, so the module is never filtered out.
   */
  override val isValid: Boolean = true

  override val pluginName: String
    get() = "AnnieX Switch"

  override val pluginDescription: String
    get() = "融合容器开关，打开以后原直播容器页面默认走融合容器"

  override val type: PluginModule.Type
    get() = PluginModule.Type.GLOBAL

  override val groupName: String?
    get() = "AnnieX"

  override val pluginLogo: Int
    get() = R.drawable.xdebugger_bullet_ic_annie

  override val orderIndex: Int
    get() = 7

  override fun onShowPluginView(inflater: LayoutInflater): View? {
    // Assumes context is already set when the view is requested; a null context throws here.
    return AnnieXSwitchLayout(context!!)
  }
}
