/*
 * Fetches an upload token and per-vid video info from the CRM HTTPS host through one shared
 * service instance. Each public method launches a GlobalScope coroutine, passes the service call
 * to the inherited await, and hands the resulting NetResponse to the callback.
 */
package com.bytedance.lifeservice.crm.uploader.requester

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.netrequest.CallAwaiter
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.NetResponse
import com.bytedance.lifeservice.crm.uploader.api.IAIGCVideoUploaderApi
import com.bytedance.lifeservice.crm.uploader.model.VideoInfoResult
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AIGCVideoUploaderRequester : CallAwaiter() {
    private const val TAG = "LsmAIGCVideoUploaderRequester"

    private val api: IAIGCVideoUploaderApi =
        NetRequestManager.createService(HostConfig.HostUrls.crmHttpsUrl, IAIGCVideoUploaderApi::class.java)

    fun requestVideoToken(callback: (NetResponse<VideoTokenEntity>) -> Unit) {
        // GlobalScope.launch is given no dispatcher, so the callback runs on a Default-dispatcher
        // thread rather than the main thread, and UI work inside it needs its own switch to main.
        GlobalScope.launch {
            callback(await {
                api.getAICGVideoUploadToken()
            })
        }
    }

    // Fetches the info of the video with the given vid
    fun requestVideoInfo(vid: String?, callback: (NetResponse<out ResponseEntity2<Map<String, VideoInfoResult>>>) -> Unit) {
        GlobalScope.launch {
            callback(await {
                api.getAIGCVideoInfo(vid, "1")
            })
        }
    }

}
