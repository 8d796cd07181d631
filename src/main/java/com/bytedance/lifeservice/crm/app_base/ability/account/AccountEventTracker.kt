/*
 * Bridges account-SDK callbacks to the tracker service: identity updates set the user id and
 * session key, and events pass unchanged to onEventV3.
 */
package com.bytedance.lifeservice.crm.app_base.ability.account

import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.account.utils.e
import org.json.JSONObject

class AccountEventTracker : e {
    /**
     * The service lookup is deferred until the first callback and then reused for every later
     * call.
     */
    private val trackerLazy = lazy { ServiceManager.getService(IBdtrackerService::class.java) }
    private val tracker get() = trackerLazy.value

    override fun a(userId: Long, sessionKey: String) {
        tracker.setUserId(userId)
        tracker.setSessionKey(sessionKey)
    }

    override fun a(eventName: String, params: JSONObject) {
        tracker.onEventV3(eventName, params)
    }
}
