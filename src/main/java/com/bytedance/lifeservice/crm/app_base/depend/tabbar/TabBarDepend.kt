/*
 * Lets the tab bar module receive websocket channel messages by handing listeners to the app-wide
 * MerchantWsChannelManager.
 */
package com.bytedance.lifeservice.crm.app_base.depend.tabbar

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl
import com.bytedance.lifeservice.crm.tab_bar.ITabBarDepend

/**
 * Holds no state of its own, so listeners live in the manager and the same listener instance must
 * be passed to unregister.
 */
class TabBarDepend : AppDependencyImpl(), ITabBarDepend {
    override fun registerMsgReceiveListener(listener: OnMessageReceiveListener) {
        MerchantWsChannelManager.registerMsgReceiveListener(listener)
    }

    override fun unregisterMsgReceiveListener(listener: OnMessageReceiveListener) {
        // Removal goes through the manager's system-message removal method, not a plain
        // counterpart of the register call.
        MerchantWsChannelManager.unregisterSystemMsgReceiveListener(listener)
    }
}
