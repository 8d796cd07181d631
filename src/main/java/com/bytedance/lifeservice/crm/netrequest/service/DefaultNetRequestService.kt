/*
 * Implements INetRequestService with bodies that do nothing. Event reporting and shared-cookie
 * host registration only consult the PatchProxy hook and return on either outcome, so a caller
 * sees no event sent and no host added.
 */
package com.bytedance.lifeservice.crm.netrequest.service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

class DefaultNetRequestService : INetRequestService {
    override fun onEventV3(eventName: String, jsonObject: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf(eventName, jsonObject),
                this,
                changeQuickRedirect,
                false,
                6897
            ).isSupported
        ) {
            return
        }
    }

    override fun addShareCookieConfigHost(hostList: List<String>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(hostList),
                this,
                changeQuickRedirect,
                false,
                6898
            ).isSupported
        ) {
            return
        }
    }

    /**
     * Both methods read this field for their hook calls.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
