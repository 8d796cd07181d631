/*
 * Sends a list of upload uris to the CRM host and delivers the response body to a callback.
 * requestUris only queues fetchUris on the logic pool. fetchUris builds a JSON body, runs the call
 * synchronously on that pool, and posts either the body or the exception to the main thread.
 */
package com.bytedance.lifeservice.crm.uploader.requester

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.StringErrorCallback
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.response.BaseNetRequest
import com.bytedance.lifeservice.crm.uploader.api.IUriSwitchUrlApi
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.retrofit2.mime.TypedByteArray
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

object GetUploaderUrlRequester : BaseNetRequest() {
    private const val TAG = "LsmGetUploaderURLRequester"

    private val api: IUriSwitchUrlApi =
        NetRequestManager.createService(HostConfig.HostUrls.crmHttpsUrl, IUriSwitchUrlApi::class.java)

    fun requestUris(uris: List<String?>, fileType: Int, imagexSource: Int, callback: StringErrorCallback?) {
        LsThreadPool.postLogic { fetchUris(fileType, imagexSource, uris, callback) }
    }

    private fun fetchUris(fileType: Int, imagexSource: Int, uris: List<String?>, callback: StringErrorCallback?) {
        try {
            // For fileType 1, imagexSource 2 and uris ["a","b"], the body becomes
            // {"file_type":1,"imagex_source":2,"uris":["a","b"]}, and an empty list still sends
            // "uris":[].
            val body = JSONObject()
            body.put("file_type", fileType)
            body.put("imagex_source", imagexSource)
            val urisJson = JSONArray()
            for (uri in uris) {
                urisJson.put(uri)
            }
            body.put("uris", urisJson)
            // execute() blocks the calling thread until the reply arrives, which is why this runs
            // on the logic pool and not on main.
            val response = api.getURL(TypedByteArray("application/json", body.toString().toByteArray(Charset.forName("UTF-8")))).execute().body()
            LsThreadPool.postMain {
                callback?.onSuccess(response)
            }
        } catch (e: Exception) {
            LsLog.error(TAG, "LsmGetUploaderURLRequester fail", e)
            LsThreadPool.postMain {
                callback?.onError(e)
            }
        }
    }
}
