/*
 * Meets the k interface's network and host needs through NetRequestManager. The GET and POST
 * methods pass type through unchanged, use an empty string for a null URL and return the response
 * body. a() picks the base host according to whether the debug service reports BOE.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.utils.json.toStringMap
import com.bytedance.ug.sdk.share.api.b.k
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class ShareApiImpl : k {
    /**
     * Returns 0 for any throwable, including null.
     */
    override fun a(e: Throwable?): Int = 0

    override fun a(type: Int, url: String?): String {
        return NetRequestManager.executeGet(
            url ?: "",
            emptyList(),
            null,
            type,
            true,
            null
        ).body()
    }

    override fun a(): String {
        // If ILsDebugService is not registered, the ?. call gives null, which is not true, so the
        // CRM HTTPS host is used.
        return if (ServiceManager.get().getService(ILsDebugService::class.java)?.isBOE() == true) {
            HostConfig.HostUrls.boeHttpUrl
        } else {
            HostConfig.HostUrls.crmHttpsUrl
        }
    }

    override fun a(type: Int, url: String?, params: JSONObject?): String {
        return NetRequestManager.executePost(
            url ?: "",
            emptyList(),
            null,
            params?.toStringMap(),
            type,
            true,
            null
        ).body()
    }
}
