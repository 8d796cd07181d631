/*
 * Fetches a video upload token for a type and vid and reports it through an UploadCallback.
 * requestToken queues fetchToken on the logic pool. There the call result is read with get(), and
 * both callback methods are invoked on that pool thread.
 */
package com.bytedance.lifeservice.crm.uploader.requester

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.response.BaseNetRequest
import com.bytedance.lifeservice.crm.uploader.api.IVideoUploaderTokenApi
import com.bytedance.lifeservice.crm.uploader.callback.UploadCallback
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

object VideoUploaderTokenRequester : BaseNetRequest() {
    private const val TAG = "LsmVideoUploaderTokenRequester"

    private val api: IVideoUploaderTokenApi =
        NetRequestManager.createService(HostConfig.HostUrls.crmHttpsUrl, IVideoUploaderTokenApi::class.java)

    fun requestToken(type: Int, vid: String?, listener: UploadCallback) {
        LsThreadPool.postLogic { fetchToken(type, vid, listener) }
    }

    private fun fetchToken(type: Int, vid: String?, listener: UploadCallback) {
        try {
            val entity = api.getVideoToken(type, vid).get()
            // Only a non-null entity with statusCode 0 counts as success. A null entity or any
            // other code, such as 1, goes to onFailure.
            if (entity != null && entity.statusCode == 0) {
                listener.onTokenReceived(entity)
            } else {
                listener.onFailure()
            }
        } catch (e: Exception) {
            // If onTokenReceived itself throws, this catch also calls onFailure after the success
            // call.
            listener.onFailure()
            LsLog.error(TAG, "requestVideoUploaderToken fail", e)
        }
    }
}
