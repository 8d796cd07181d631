/*
 * Forwards Frontier push registration and removal to the IPushService looked up from
 * ServiceManager on every call, so no listener or service reference is kept here.
 */
package com.bytedance.lifeservice.crm.push.dispatch

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.push.service.IPushService
import com.bytedance.push.frontier.a.b_2
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class FrontierPushRegistrar : b_2 {
    override fun registerFrontierPush(listener: OnMessageReceiveListener) {
        ServiceManager.get().getService(IPushService::class.java).registerFrontierPush(listener)
    }


    override fun a() {
        ServiceManager.get().getService(IPushService::class.java).unRegisterFrontierPush()
    }
}
