/*
 * Helpers keyed by session id. preload builds a WebFlow with router-init and engine-preload tasks
 * only when FlowManagerCache has no flow for that session. findProvider returns the cached flow
 * when it implements IAnnieXWebPreloadProvider.
 */
package com.bytedance.android.anniex.lite.flow.web

import android.net.Uri
import com.bytedance.android.anniex.lite.flow.base.FlowManagerCache
import com.bytedance.android.anniex.lite.flow.base.dispatch.FlowLoadTask
import com.bytedance.android.anniex.lite.flow.base.dispatch.FlowTaskType

fun preload(bid: String, sessionId: String, uri: Uri) {
    val flow = FlowManagerCache.getFlow(sessionId)
    if (flow == null) {
        val webFlow = WebFlow(bid, sessionId)
        // Router init is requested before engine preload, but each runs in its own coroutine, so
        // their order is not kept.
        webFlow.preload(FlowLoadTask(FlowTaskType.RouterInitTask, bid, sessionId, uri))
        webFlow.preload(FlowLoadTask(FlowTaskType.EnginePreloadTask, bid, sessionId, uri))
    }
}

fun findProvider(sessionId: String): IAnnieXWebPreloadProvider? {
    return if (FlowManagerCache.getFlow(sessionId) != null &&
        FlowManagerCache.getFlow(sessionId) is IAnnieXWebPreloadProvider
    ) {
        FlowManagerCache.getFlow(sessionId) as IAnnieXWebPreloadProvider
    } else {
        null
    }
}
