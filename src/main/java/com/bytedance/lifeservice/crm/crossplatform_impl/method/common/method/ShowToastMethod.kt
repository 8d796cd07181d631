/*
 * Implements the toast bridge call. It resolves a context from the container through
 * BridgeContextUtils, then posts to the main looper to show a positive toast and report success.
 * When no context can be found, the call fails at once with code 0.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.ShowToastMethod as BridgeShowToastMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.ShowToastMethod.ShowToastParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.ShowToastMethod.ShowToastResult

class ShowToastMethod : BridgeShowToastMethod() {

    companion object {
        @JvmStatic
        private fun showToast(context: Context, message: String, callback: CompletionBlock<ShowToastResult>) {
            DmtToast.makePositiveToast(context.applicationContext, message).show()
            callback.onSuccess(XBridgeUtils.createModel(ShowToastResult::class.java))
        }
    }

    override fun handle(params: ShowToastParams, callback: CompletionBlock<ShowToastResult>, type: XBridgePlatformType) {
        val context = BridgeContextUtils.BulletContainerUtils.getContext(contextProviderFactory)
        val message = params.message
        if (context != null) {
            // Posting to the main looper lets handle run on any thread. As a result, the callback
            // fires asynchronously, after handle has already returned.
            Handler(Looper.getMainLooper()).post {
                showToast(context, message, callback)
            }
        } else {
            callback.onFailure(0)
        }
    }
}
