/*
 * Implements the network request service by delegating. Hosts for shared cookies go to
 * TokenManager as pending tokens, and events go to the tracker service, which is looked up on
 * every call.
 */
package com.bytedance.lifeservice.crm.app_base.ability.netrequest.service

import com.bytedance.lifeservice.crm.netrequest.service.INetRequestService
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.token.TokenManager
import org.json.JSONObject

class LsmNetRequestService: INetRequestService {
    override fun addShareCookieConfigHost(hostList: List<String>) {
        TokenManager.addPendingTokens(hostList)
    }

    override fun onEventV3(eventName: String, jsonObject: JSONObject) {
        ServiceManager.getService(IBdtrackerService::class.java).onEventV3(eventName, jsonObject)
    }
}
