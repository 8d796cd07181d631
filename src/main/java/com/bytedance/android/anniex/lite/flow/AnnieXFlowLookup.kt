/*
 * Finds the cached flow for a session id, returning null when none is cached or it is not a Lynx
 * preload provider.
 */
package com.bytedance.android.anniex.lite.flow

import com.bytedance.android.anniex.lite.base.IAnnieXLynxPreloadProvider
import com.bytedance.android.anniex.lite.flow.base.FlowManagerCache

fun findLynxPreloadProvider(sessionId: String): IAnnieXLynxPreloadProvider? {
    return FlowManagerCache.getFlow(sessionId) as? IAnnieXLynxPreloadProvider
}
