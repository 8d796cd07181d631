/*
 * A push service that does nothing: its config returns null, its base URL is empty, and
 * registering or unregistering a listener has no effect.
 */
package com.bytedance.lifeservice.crm.push.service

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.push.service.config.PushConfig

class DefaultPushService : IPushService {

    /**
     * Created once, so each getPushConfig call returns the same instance.
     */
    private val mPushConfig = PushConfigImpl()

    class PushConfigImpl : PushConfig {
        override fun getConfigValue(): Any? {
            return null
        }
    }

    override fun getPushConfig(): PushConfig = mPushConfig

    override fun getBaseUrl() = ""

    override fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener) {}

    override fun unRegisterFrontierPush() {}
}
