/*
 * Requests an upload token for a file type and image source from the CRM host. requestToken queues
 * fetchToken on the logic pool. fetchToken posts a two-field JSON body synchronously and passes
 * the response body or the caught exception to the callback.
 */
package com.bytedance.lifeservice.crm.uploader.requester

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.StringErrorCallback
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.response.BaseNetRequest
import com.bytedance.lifeservice.crm.uploader.api.IUploaderTokenApi
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.retrofit2.mime.TypedByteArray
import org.json.JSONObject
import java.nio.charset.Charset

object UploaderTokenRequester : BaseNetRequest() {
    private const val TAG = "LsmUploaderTokenRequester"

    private val api: IUploaderTokenApi =
        NetRequestManager.createService(HostConfig.HostUrls.crmHttpsUrl, IUploaderTokenApi::class.java)

    fun requestToken(fileType: Int, imagexSource: Int, callback: StringErrorCallback?) {
        LsThreadPool.postLogic { fetchToken(fileType, imagexSource, callback) }
    }

    private fun fetchToken(fileType: Int, imagexSource: Int, callback: StringErrorCallback?) {
        try {
            // For fileType 1 and imagexSource 2, the body is {"file_type":1,"imagex_source":2}.
            val body = JSONObject()
            body.put("file_type", fileType)
            body.put("imagex_source", imagexSource)
            val response = api.getToken(TypedByteArray("application/json", body.toString().toByteArray(Charset.forName("UTF-8")))).execute().body()
            // Unlike GetUploaderUrlRequester, onSuccess and onError here are called directly on
            // the logic-pool thread and are not posted to main.
            callback?.onSuccess(response)
        } catch (e: Exception) {
            LsLog.error(TAG, "LsmUploaderTokenRequester fail", e)
            // A null callback still lets the request run, but the result or error is dropped after
            // logging.
            callback?.onError(e)
        }
    }
}
