/*
 * Debug panel module that shows the resource hook settings view as a global entry in the Lynx
 * group, enabled only while the stored container type is the default one.
 */
package com.bytedance.stark.plugin.bullet.resourceloader

import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.StarkGlobalSp

class ResourceLoaderModule : BasePluginModule() {

    override fun onShowPluginView(inflater: LayoutInflater): View? {
        // The module's context must already be set here, or the !! throws.
        return LynxResourceHookLayout(context!!)
    }

    override fun getPluginLogo(): Int {
        return R.drawable.xdebugger_bullet_ic_lynx
    }

    override fun getType(): PluginModule.Type {
        return PluginModule.Type.GLOBAL
    }

    override fun isValid(): Boolean {
        // 只有在 Bullet 的容器下才生效
        return StarkGlobalSp
                .getString("container_type", "Bullet") == "Bullet"
    }

    override fun getOrderIndex(): Int {
        return super.getOrderIndex() + 1
    }

    override fun getGroupName(): String {
        return "Lynx"
    }

    override fun getPluginDescription(): String = "XResourceLoader 资源加载拦截和替换"

    override fun getPluginName(): String = "XResourceLoader"
}
