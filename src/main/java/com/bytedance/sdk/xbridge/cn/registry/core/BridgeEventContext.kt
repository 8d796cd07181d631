/*
 * Interface exposing the event's target view, which may be null.
 */
package com.bytedance.sdk.xbridge.cn.registry.core

import android.view.View

/**
 * Where a bridge event is sent: the page's engine view.
 */
interface BridgeEventContext {
    val engineView: View?
}
