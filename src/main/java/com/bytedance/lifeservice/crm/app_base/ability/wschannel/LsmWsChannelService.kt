/*
 * Adapts the frontier-push interface onto MerchantWsChannelManager. Registering hands the listener
 * to the manager and also stores it, so that unregistering can pass the same listener back without
 * the caller keeping it.
 */
package com.bytedance.lifeservice.crm.app_base.ability.wschannel

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.service.ILsWsChannelService

class LsmWsChannelService : ILsWsChannelService {

    /**
     * Only the listener from the latest registerFrontierPush is kept, because a later call
     * overwrites an earlier one. Before any registration it is null.
     */
    private var mFrontierPushOnMessageReceiveListener: OnMessageReceiveListener? = null

    override fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener) {
        MerchantWsChannelManager
            .registerMsgReceiveListener(onMessageReceiveListener)
        mFrontierPushOnMessageReceiveListener = onMessageReceiveListener
    }

    /**
     * Takes no argument and relies on the stored listener. If no registration happened first, null
     * is passed to the manager.
     */
    override fun unRegisterFrontierPush() {
        MerchantWsChannelManager
            .unregisterSystemMsgReceiveListener(mFrontierPushOnMessageReceiveListener)
    }
}
