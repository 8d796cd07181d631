/*
 * Turns a Forest response into exactly one of two callbacks: success gets a resource info built
 * from the debug url and the response, and failure gets an exception.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.forest.model.Response
import com.bytedance.ies.bullet.forest.ForestResourceInfo
import com.bytedance.ies.bullet.service.base.ResourceInfo

internal class ForestResponseHandler(
        private val onSuccess: (ResourceInfo) -> Unit,
        private val debugUrl: String,
        private val onFailed: (Throwable) -> Unit,
        private val url: String
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        if (response.isSucceed) {
            // The resource info is keyed by debugUrl, while the failure message names url.
            onSuccess(ForestResourceInfo(Uri.parse(debugUrl), response))
        } else {
            // The message carries the response's error info.
            onFailed(IllegalStateException("Forest load $url failed, msg=${response.errorInfo}"))
        }
    }
}
