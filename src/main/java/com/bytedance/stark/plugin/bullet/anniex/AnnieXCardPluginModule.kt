/*
 * Adds a debug plugin entry whose panel is an AnnieXCardLayout built from the module's context.
 * The host lists it using the logo, the "AnnieX" group, order index 6, the name and the
 * description returned here.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.plugin.BasePluginModule

/**
 * AnnieX卡片扫码调试入口
 */
class AnnieXCardPluginModule : BasePluginModule() {

    override fun onShowPluginView(inflater: LayoutInflater): View? {
        // The context is force-unwrapped, so this throws if the module has no context when the
        // panel is shown.
        return AnnieXCardLayout(context!!)
    }

    override fun getPluginLogo(): Int {
        return R.drawable.xdebugger_bullet_ic_annie
    }

    override fun getGroupName(): String {
        return "AnnieX"
    }

    override fun getOrderIndex(): Int {
        return 6
    }

    override fun getPluginDescription(): String {
        return "AnnieX极简化卡片扫码入口"
    }

    override fun getPluginName(): String {
        return "AnnieX Card"
    }
}
