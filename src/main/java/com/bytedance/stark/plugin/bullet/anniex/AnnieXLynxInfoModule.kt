/*
 * Lynx-type debug plugin panel that shows the schema URI of the AnnieX container behind the
 * inspected view. Mounting looks up the container through AnnieXDebugManager and binds its URI to
 * a single lazily built AnnieXInfoLayout; a missing container or unmounting binds a fixed
 * placeholder text instead.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule

class AnnieXLynxInfoModule : BasePluginModule() {
    /**
     * Built on first access, which must come after the module has a context, or the !! throws.
     */
    private val annieXInfoLayout: AnnieXInfoLayout by lazy {
        AnnieXInfoLayout(context!!)
    }

    override fun onShowPluginView(inflater: LayoutInflater): View {
        return annieXInfoLayout
    }

    override fun getType(): PluginModule.Type = PluginModule.Type.LYNX

    override fun getOrderIndex(): Int = -1

    override fun getPluginDescription(): String {
        return "AnnieX Lynx 实例基础信息"
    }

    override fun getPluginName(): String {
        return "AnnieX"
    }

    override fun isValid(): Boolean {
        return true
    }

    override fun onMount(targetView: Any) {
        super.onMount(targetView)
        val container =
            AnnieXDebugManager.getContainerWithTargetView(targetView as? View, KitType.LYNX)
        val schemaData = container?.schemaData
        if (schemaData != null) {
            annieXInfoLayout.bindSchema("${schemaData.getUri()}")
        } else {
            annieXInfoLayout.bindSchema("暂不支持当前容器实例")
        }
    }

    override fun onUnMount(targetView: Any) {
        super.onUnMount(targetView)
        annieXInfoLayout.bindSchema("暂不支持当前容器实例")
    }
}
