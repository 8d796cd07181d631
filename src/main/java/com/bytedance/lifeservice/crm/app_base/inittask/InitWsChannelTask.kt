/*
 * Guards the one-time setup of the websocket SDK for callers that may run it more than once.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.WsChannelManager

/**
 * Sets up the websocket channel SDK once, with WsChannelManager receiving every channel's events.
 */
object InitWsChannelTask {
    @JvmStatic
    @Synchronized
    fun initWsChannelSdk() {
        // The check sits inside the synchronized method, so two threads cannot both initialize.
        if (!WsChannelSdk.isInitialized()) {
            WsChannelSdk.init(AppContextManager.getApplicationContext(), WsChannelManager)
        }
    }
}
