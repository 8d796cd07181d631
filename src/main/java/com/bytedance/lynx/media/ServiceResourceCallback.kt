/*
 * Legacy resource service counterpart of GenericResourceCallback, with the same flow. A stale
 * request ID is ignored; otherwise the view is marked redirected, given the file path or sent down
 * the failure path, and a redirect event follows.
 */
package com.bytedance.lynx.media

import com.zenlafen.tasm.base.TraceEvent
import com.zenlafen.tasm.service.ILynxResourceServiceResponse
import com.zenlafen.tasm.service.LynxResourceServiceCallback

class ServiceResourceCallback(private val currentRequestID: Int, private val view: AbsMediaEngineView<*>): LynxResourceServiceCallback() {
    override fun onResponse(response: ILynxResourceServiceResponse) {
        super.onResponse(response)
        TraceEvent.beginSection("AbsMediaEngineView.ResourceResponseCallback")
        // The base onResponse above runs even when the ID check then drops the response as stale.
        if (currentRequestID != view.mRequestID) return
        view.mRedirected = true
        if (response.isSucceed()) {
            if (response.getFilePath().isNullOrBlank()) {
                view.onAsyncFetchResourceFailure()
            } else {
                view.onAsyncFetchResourceSuccess(response.getFilePath()!!)
            }
        } else {
            view.onAsyncFetchResourceFailure()
        }
        view.sendEvent("redirect", HashMap())
        TraceEvent.endSection("AbsMediaEngineView.ResourceResponseCallback")
    }
}
