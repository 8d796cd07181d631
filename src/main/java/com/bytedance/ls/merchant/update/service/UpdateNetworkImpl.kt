/*
 * Serves the update library's GET and POST requests through NetworkUtils and NetRequestManager.
 * Any Exception thrown during a request becomes an empty string instead of reaching the caller.
 */
package com.bytedance.ls.merchant.update.service

import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedOutput
import com.ss.android.common.util.NetworkUtils
import com.ss.android.update.IUpdateNetwork

class UpdateNetworkImpl : IUpdateNetwork {
    override fun doGet(url: String?, maxLength: Int): String {
        var data: String
        try {
            data = NetworkUtils.executeGet(maxLength, url)
        } catch (e: Exception) {
            // The caller cannot tell a failure from a genuinely empty response body.
            data = ""
        }
        return data
    }

    override fun doPost(url: String?, body: ByteArray?, contentType: String?, maxLength: Int): String {
        // A null or empty url returns an empty string without sending anything.
        if (url.isNullOrEmpty()) {
            return ""
        }
        // Starts empty so that an exception from any step below returns an empty string.
        var data: String = ""
        try {
            val headers = mutableListOf<Header>()
            // the request gets a copy of the list taken before the Content-Type header is added
            val requestHeaders: List<Header> = ArrayList(headers)
            headers.add(Header("Content-Type"
                    , "application/json"))
            val typedOutput: TypedOutput = TypedByteArray("application/json", body)
            // The response object is turned into the returned string through toString().
            data = NetRequestManager.executePostBody(url, requestHeaders, null, typedOutput, Int.MAX_VALUE, true, null).toString()
        } catch (e: Exception) {
        }
        return data
    }
}
