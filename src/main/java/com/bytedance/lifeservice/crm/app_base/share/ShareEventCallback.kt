/*
 * Share SDK callback that keeps ShareResultReporter's handling of each event by calling super
 * first, then logs the event under the ShareEventCallback tag. Share results and share-info
 * successes are logged at info level, and failures at error level with the message only, not the
 * error code.
 */
package com.bytedance.lifeservice.crm.app_base.share

import android.util.Log
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse

class ShareEventCallback : ShareResultReporter() {

    override fun onShareResultEvent(shareResultEvent: ShareResultEvent?) {
        super.onShareResultEvent(shareResultEvent)
        Log.i("ShareEventCallback", "onShareResultEvent:$shareResultEvent")
    }

    override fun onGetShareInfoSuccess(response: GetShareInfoResponse?) {
        super.onGetShareInfoSuccess(response)
        Log.i("ShareEventCallback", "onGetShareInfoSuccess:$response")
    }

    override fun onGetShareInfoFailed(errorCode: Int, errorMsg: String?) {
        super.onGetShareInfoFailed(errorCode, errorMsg)
        Log.e("ShareEventCallback", "onGetShareInfoFailed:$errorMsg")
    }
}
