/*
 * Global debug plugin, grouped under AnnieX at order 8, whose panel is an AnnieXRedirectLayout
 * leading to the redirect test activity. It reports itself as always valid.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule

class AnnieXRedirectModule : BasePluginModule() {
    override fun onShowPluginView(inflater: LayoutInflater): View {
        // A new layout is built on each call, and context must already be set or the !! throws.
        return AnnieXRedirectLayout(context!!)
    }

    override fun getPluginLogo(): Int {
        return R.drawable.xdebugger_bullet_ic_annie
    }

    override fun getType(): PluginModule.Type = PluginModule.Type.GLOBAL

    override fun getGroupName(): String = "AnnieX"

    override fun getOrderIndex(): Int = 8

    override fun getPluginDescription(): String {
        return "重定向测试入口"
    }

    override fun getPluginName(): String {
        return "AnnieX Redirect"
    }

    override fun isValid(): Boolean {
        return true
    }
}
