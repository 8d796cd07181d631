/*
 * Requests a VoIP signature from a sign endpoint whose host depends on the debug BOE flag. The
 * result is delivered only through the FetchCallback, and nothing is returned or cached here.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.voip

import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.FetchCallback
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.NetworkDependImpl
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.NetworkRequester
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object VoipSignManager {
    
    /**
     * 请求VOIP签名
     *
     * @param cb 签名结果回调
     */
    fun requestSign(cb: FetchCallback) {
        val networkDepend = NetworkDependImpl()
        // Each request gets a fresh NetworkDependImpl and an empty LinkedHashMap, so no state is
        // shared between calls.
        NetworkRequester.request(buildSignUrl(), LinkedHashMap(), cb, 30000L, networkDepend, true)
    }
    
    /**
     * 获取请求地址
     * 域名和BOE环境相关
     */
    private fun buildSignUrl(): String {
        // A missing debug service selects the production host.
        val host = if (ServiceManager.get().getService(ILsDebugService::class.java)?.isBOE() == true) {
            "sign-staging.example"
        } else {
            "sign.example"
        }
        val path = "/api/v1/signin/sign"
        val url = "https://$host$path"
        LsLog.info("LsVoipManager", "fullPath: $url")
        return url
    }
}
