/*
 * Registers the playground as a plugin in the AnnieX group at order index 1 and returns a new
 * AnnieGoLayout each time the host shows its view.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.plugin.BasePluginModule

class AnnieGoPluginModule : BasePluginModule() {
  override fun getPluginName() = "AnnieX"

  override fun getPluginDescription() = "AnnieGo PlayGround"

  override fun getPluginLogo() = R.drawable.xdebugger_bullet_ic_annie

  override fun getGroupName() = "AnnieX"

  override fun getOrderIndex() = 1

  override fun onShowPluginView(inflater: LayoutInflater): View? {
    // The !! throws if the module has no context when the view is requested.
    return AnnieGoLayout(context!!)
  }
}
