package com.bytedance.lifeservice.crm.app_base.watermark

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.netrequest.CallAwaiter
import com.bytedance.lifeservice.crm.netrequest.CallProvider
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.utils.log.LsLog

class InvisibleWaterMarkRequester : CallAwaiter() {

    private val loggerTag = "InvisibleWaterMarkRequester"

    private val waterMarkApi = NetRequestManager.createService(HostConfig.HostUrls.lifePartnerWwwUrl, IInvisibleWaterMarkApi::class.java)

    /**
     * Returns the watermark URL, or null when the request fails or the response lacks data or url.
     * A failed result is only logged here, and resultOrNull then yields null.
     */
    suspend fun fetchWaterMarkUrl(id: String): String? {
        val result = this.await(CallProvider{ waterMarkApi.getInvisibleWaterMarkUrl(id) })
        if (result.isFailure) {
            val errorMsg = "request invisible watermark fail: ${result.exceptionOrNull?.message}"
            LsLog.error(loggerTag, errorMsg)
        }
        val rsp = result.resultOrNull as ResponseEntity2<InvisibleWaterMarkInfo>?
        return rsp?.getData()?.url
    }
}
