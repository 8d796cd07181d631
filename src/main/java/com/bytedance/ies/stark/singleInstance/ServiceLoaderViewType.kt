/*
 * Keeps one ViewTypeHandler per window in a process-wide map, keyed by the window's hash code.
 * register and unRegister add and remove that handler. emit looks up the handler for the given
 * window and asks it whether the view qualifies. If it does, emit tags the view with the target
 * id, passes the view to the handler's onLongPress, and then posts a show event for a Lynx view or
 * a WebView.
 */
package com.bytedance.ies.stark.singleInstance

import android.view.View
import android.view.Window
import android.webkit.WebView

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.slardar.SlardarUtil
import com.bytedance.ies.stark.util.ViewUtil

object ServiceLoaderViewType {

    /**
     * A second register for the same window replaces the first handler, and entries stay until
     * unRegister runs.
     */
    private val handlerMap = mutableMapOf<Int, ViewTypeHandler>()

    /**
     * Does nothing when the window is null, when no handler is registered for it, or when the
     * handler rejects the view.
     */
    fun emit(window: Window?,view: View, targetId: String? = null,  from: String? = null) {
        window?.let {
            handlerMap[it.hashCode()]?.also { handler ->
                if (handler.isTargetView(it, view)) {
                    if (targetId != null) {
                        // The tag is set before onLongPress so the handler can read the requested
                        // target id from the view itself.
                        view.setTag(R.id.stark_target_id,targetId)
                    }
                    handler.onLongPress(view)
                    // 此处监控一下 webview 和 lynxview 的使用
                    if (ViewUtil.isLynxView(view)) {
                        // The Lynx check comes before the WebView check, so each qualifying view
                        // posts at most one of the two events.
                        SlardarUtil.Builder("lynx_panel_show")
                            .addCategory("from", from ?: "unknown")
                            .addCategory("page_name", Stark.topActivity()?.javaClass?.canonicalName ?: "unknown")
                            .build()
                            .post()
                    } else if (view is WebView) {
                        SlardarUtil.Builder("webview_panel_show")
                            .addCategory("from", from ?: "unknown")
                            .addCategory("page_name", Stark.topActivity()?.javaClass?.canonicalName ?: "unknown")
                            .build()
                            .post()
                    }

                }
            }
        }
    }

    fun register(window: Window?, handler: ViewTypeHandler) {
        window?.let {
            handlerMap[it.hashCode()] = handler
        }
    }

    fun unRegister(window: Window?) {
        window?.let {
            handlerMap.remove(it.hashCode())
        }
    }

}
