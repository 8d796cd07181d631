/*
 * Implements ILsWsChannelService as a no-op: registering does nothing past the PatchProxy check,
 * and unregistering has an empty body, so no message ever reaches the listener through this class.
 */
package com.bytedance.lifeservice.crm.app_base.ability.wschannel.service

import com.bytedance.common.wschannel.app.OnMessageReceiveListener

/**
 * Frontier 推送的降级实现，注册与取消注册都不做处理
 */
class LsWsChannelDowngradeService : ILsWsChannelService {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    /**
     * 注册长链消息监听，降级实现中不做处理
     */
    override fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener) {
        // The listener is never stored, so a later unRegisterFrontierPush has nothing to undo.
        if (com.bytedance.hotfix.PatchProxy.proxy(
                arrayOf<Any?>(onMessageReceiveListener), this, changeQuickRedirect, false, 711
            ).isSupported
        ) {
            return
        }
    }

    /**
     * 取消注册
     */
    override fun unRegisterFrontierPush() {
    }
}
