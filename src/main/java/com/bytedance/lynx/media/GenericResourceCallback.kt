/*
 * Receives the generic fetcher's answer for a play-url source. It ignores answers whose request ID
 * no longer matches the view's mRequestID. Otherwise it marks the view redirected and hands it the
 * fetched path, or triggers the failure path for a failed or blank response. It then sends the
 * redirect event in both cases.
 */
package com.bytedance.lynx.media

import com.zenlafen.tasm.base.TraceEvent
import com.zenlafen.tasm.resourceprovider.LynxResourceCallback
import com.zenlafen.tasm.resourceprovider.LynxResourceResponse

class GenericResourceCallback(private val currentRequestID: Int, private val view: AbsMediaEngineView<*>): LynxResourceCallback<String> {
    override fun onResponse(response: LynxResourceResponse<String>) {
        TraceEvent.beginSection("AbsMediaEngineView.genericResourceResponseCallback")
        // A stale answer for an earlier source returns before touching the view or sending any
        // event.
        if (currentRequestID != view.mRequestID) return
        view.mRedirected = true
        if (response.getState() == LynxResourceResponse.ResponseState.SUCCESS) {
            if (response.getData().isNullOrBlank()) {
                view.onAsyncFetchResourceFailure()
            } else {
                view.onAsyncFetchResourceSuccess(response.getData()!!)
            }
        } else {
            view.onAsyncFetchResourceFailure()
        }
        view.sendEvent("redirect", HashMap())
        TraceEvent.endSection("AbsMediaEngineView.genericResourceResponseCallback")
    }
}
