/*
 * Supplies the push module with its configuration, its base URL and its frontier push hookup,
 * routing frontier messages through the merchant WebSocket channel manager. The listener given at
 * registration is stored so that unregistering can pass the same object back.
 */
package com.bytedance.lifeservice.crm.app_base.ability.push.service

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_base.depend.splash.ISplashService
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.push.service.IPushService
import com.bytedance.lifeservice.crm.push.service.config.PushConfig as PushConfigApi
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LsmPushService : IPushService {

    /**
     * The config value is the splash activity class, read from the splash service on every call.
     */
    class PushConfig : PushConfigApi {
        override fun getConfigValue(): Any {
            return ServiceManager.get().getService(ISplashService::class.java).splashActivityClass
        }
    }

    private var mFrontierPushOnMessageReceiveListener: OnMessageReceiveListener? = null
    private val mPushConfig = PushConfig()

    override fun getPushConfig(): PushConfigApi {
        return mPushConfig
    }

    override fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener) {
        MerchantWsChannelManager.registerMsgReceiveListener(onMessageReceiveListener)
        mFrontierPushOnMessageReceiveListener = onMessageReceiveListener
    }

    /**
     * If registerFrontierPush was never called, the stored listener is null and null is passed on.
     */
    override fun unRegisterFrontierPush() {
        MerchantWsChannelManager
            .unregisterSystemMsgReceiveListener(mFrontierPushOnMessageReceiveListener)
    }

    override fun getBaseUrl(): String {
        return HostConfig.HostUrls.crmHttpsUrl
    }
}
