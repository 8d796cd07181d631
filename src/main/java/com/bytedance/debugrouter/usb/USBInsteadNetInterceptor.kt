/*
 * Intercepts outgoing requests whose host and port match an entry in the USB template URL set, and
 * answers them with a body fetched over USB instead of the network. If USB is unavailable, the URL
 * is null, no entry matches, the USB side reports an error or assembly fails, the request goes
 * down the chain unchanged. Transferred chunks are Base64-decoded into one buffer sized by the
 * reported file length. That raw body becomes the chain's typed response by reflectively calling
 * parseResponse on the chain's own server interceptor. Start, success and error events are each
 * reported with a small JSON payload.
 */
package com.bytedance.debugrouter.usb

import android.net.Uri
import android.util.Base64
import android.util.Log
import android.widget.Toast
import com.bytedance.debugrouter.ToastUtil
import com.bytedance.retrofit2.RetrofitMetrics
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.zenlafen.debugrouter.base.report.DebugRouterReportServiceUtil
import com.zenlafen.debugrouter.base.usb.USBTransTemplateUtil
import java.lang.reflect.Field
import java.nio.ByteBuffer
import org.json.JSONException
import org.json.JSONObject

class USBInsteadNetInterceptor : Interceptor {
    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        // Exits early so every request takes the normal network path while USB transfer is
        // unavailable.
        if (!USBTransTemplateUtil.isUSBTransTemplateAvailable()) {
            return chain.proceed(request)
        }
        Log.i(TAG, "usb available")
        if (request.url == null) {
            Log.e(TAG, "request.url == null")
            return chain.proceed(request)
        }
        var interceptFlg = false
        val parsedUrl = Uri.parse(request.url)
        for (baseUrl in USBTransTemplateUtil.urlSet) {
            Log.i(TAG, "USBTransTemplate url_set:" + baseUrl)
            // Compares the host, and the port as a string, with each pair; Uri gives -1 for a URL
            // without an explicit port, so such a URL matches only an entry whose second value is
            // "-1".
            if (parsedUrl.host == baseUrl.first && parsedUrl.port.toString() == baseUrl.second) {
                interceptFlg = true
                break
            }
        }
        if (!interceptFlg) {
            return chain.proceed(request)
        }
        Log.i(TAG, "start to intercept:" + request.url)
        ToastUtil.toast("Transferring the template via USB: " + request.url, Toast.LENGTH_SHORT)
        // The returned id is used both for polling the data and for the reports.
        val reqId = USBTransTemplateUtil.requestData(request.url)
        reportStartIntercept(request.url, reqId)
        var templateData = USBTransTemplateUtil.getTemplateData(reqId)
        // Polls with no delay or limit until a result arrives, so this thread stays busy until the
        // USB side answers.
        while (templateData == null) {
            templateData = USBTransTemplateUtil.getTemplateData(reqId)
        }
        // On error only the seqCount is reported, then the original request proceeds.
        if (templateData.second.isError) {
            Log.e(
                TAG,
                "get templateData by usb occurs error: " + templateData.second.seqCount
            )
            ToastUtil.toast(
                "Encountering issues with transferring template via USB, falling back to the original network request.",
                Toast.LENGTH_SHORT
            )
            reportInterceptError("dataError", templateData.second.seqCount.toString())
            return chain.proceed(request)
        }
        Log.i(
            TAG,
            "start to splice data: url: " + request.url + ", filelen: "
                    + templateData.second.fileLen
        )
        // Chunks are put in list order into a buffer of exactly fileLen bytes; with fileLen 10,
        // chunks of 6 and 4 bytes fill it, more would throw BufferOverflowException, and fewer
        // leave trailing zero bytes.
        val fileByteBuffer = ByteBuffer.allocate(templateData.second.fileLen)
        for (data in templateData.first) {
            val byteData = Base64.decode(data.data, Base64.DEFAULT)
            Log.i(TAG, "template byte data size: " + byteData.size)
            fileByteBuffer.put(byteData)
        }
        // Builds a status 200 response with an empty reason and one no-store header, whose body is
        // the whole backing array.
        val response = Response(
            request.url, 200, "", arrayListOf(
                Header("Cache-Control", "no-store")
            ), TypedByteArray(null, fileByteBuffer.array())
        )
        var ssResponse: SsResponse<*>? = null
        // The safe cast yields null if parsing returns anything else, which leads to the fallback
        // below.
        ssResponse = assembleResponse(response, chain) as? SsResponse<*>
        if (ssResponse != null) {
            Log.i(TAG, "return USB SsResponse: " + request.url)
            reportInterceptSuccess(request.url, reqId)
            return ssResponse
        }
        Log.e(TAG, "assembleResponse failed")
        ToastUtil.toast(
            "Assembly of USB data failed, falling back to the original network request.",
            Toast.LENGTH_SHORT
        )
        return chain.proceed(request)
    }

    /**
     * A JSONException is only logged, and the event is still sent with whatever fields were put.
     */
    private fun reportInterceptSuccess(url: String, reqId: Long) {
        val extra = JSONObject()
        try {
            extra.put("url", url)
            extra.put("reqId", reqId)
        } catch (e: JSONException) {
            Log.e(TAG, "reportInterceptSuccess:" + e)
        }
        DebugRouterReportServiceUtil.report("USBTransTemplateSuccess", extra, null, null)
    }

    /**
     * Sent before polling starts, with the same fields as the success event.
     */
    private fun reportStartIntercept(url: String, reqId: Long) {
        val extra = JSONObject()
        try {
            extra.put("url", url)
            extra.put("reqId", reqId)
        } catch (e: JSONException) {
            Log.e(TAG, "reportStartIntercept:" + e)
        }
        DebugRouterReportServiceUtil.report("USBTransTemplateStart", extra, null, null)
    }

    /**
     * Reads the chain's private "interceptors" list, finds its server interceptor and invokes that
     * interceptor's private parseResponse(Response, RetrofitMetrics); every failure is reported
     * and returns null so the caller can fall back.
     */
    private fun assembleResponse(response: Response, chain: Interceptor.Chain): Any? {
        try {
            val interceptorField: Field =
                chain::class.java.getDeclaredField("interceptors")
            interceptorField.isAccessible = true
            val interceptors = interceptorField.get(chain) as? List<*>
            if (interceptors == null) {
                Log.e(TAG, "List<Interceptor> is not ok")
                reportInterceptError("assembleResponse", "interceptors == null")
                return null
            }
            val callServerInterceptor =
                interceptors.reversed().firstOrNull { it!!.javaClass.name.contains("CallServerInterceptor") }
                    as? Interceptor
            if (callServerInterceptor == null) {
                Log.e(TAG, "callServerInterceptor is not ok")
                reportInterceptError("assembleResponse", "callServerInterceptor == null")
                return null
            }
            val parseResponseMethod =
                callServerInterceptor::class.java.getDeclaredMethod(
                    "parseResponse",
                    Response::class.java,
                    RetrofitMetrics::class.java
                )
            if (parseResponseMethod == null) {
                Log.e(TAG, "don't have parseResponseMethod")
                reportInterceptError("assembleResponse", "parseResponseMethod == null")
                return null
            }
            parseResponseMethod.isAccessible = true
            // Metrics are passed as null.
            return parseResponseMethod.invoke(callServerInterceptor, response, null)
        } catch (e: Exception) {
            Log.e(TAG, "assembleResponse: " + e.message)
            // A missing exception message is reported as an empty string.
            reportInterceptError("assembleResponse", e.message ?: "")
            return null
        }
    }

    /**
     * The type names the failing stage, and msg carries its detail.
     */
    private fun reportInterceptError(type: String, msg: String) {
        val extra = JSONObject()
        try {
            extra.put("type", type)
            extra.put("msg", msg)
        } catch (e: JSONException) {
            Log.e(TAG, "reportInterceptorError:" + e)
        }
        DebugRouterReportServiceUtil.report("USBTransTemplateError", extra, null, null)
    }

    companion object {
        private const val TAG = "USBTransTemplate"
    }
}
