/*
 * Shows basic info for the AnnieX web container behind a WebView. On mount it finds the container
 * for the target view and binds its schema URI into one reused info layout. On unmount it resets
 * that layout to a placeholder message.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule

class AnnieXWebInfoModule : BasePluginModule() {

  override fun isValid(): Boolean = true

  override fun getPluginName(): String = "AnnieX"

  override fun getPluginDescription(): String = "AnnieX Web 实例基础信息"

  override fun getType(): PluginModule.Type = PluginModule.Type.WEB_VIEW

  override fun getOrderIndex(): Int = -2

  /**
   * Created once on first use and reused for every show, mount and unmount of this module.
   */
  private val annieXInfoLayout by lazy { AnnieXInfoLayout(context!!) }

  override fun onShowPluginView(inflater: LayoutInflater): View? {
    return annieXInfoLayout
  }

  override fun onMount(targetView: Any) {
    super.onMount(targetView)
    val container = AnnieXDebugManager.getContainerWithTargetView(targetView as? View, KitType.WEB)
    container?.schemaData?.let {
      annieXInfoLayout.bindSchema("${it.getUri()}")
    } ?: run {
      annieXInfoLayout.bindSchema("暂不支持当前容器实例")
    }
  }

  override fun onUnMount(targetView: Any) {
    super.onUnMount(targetView)
    annieXInfoLayout.bindSchema("暂不支持当前容器实例")
  }
}
