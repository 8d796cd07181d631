/*
 * Per-web-view record: a weak reference so the view can still be collected, lists of pending
 * tasks, and flags for whether the page has finished and vConsole is ready.
 */
package com.bytedance.stark.plugin.hybrid.webview.ability

import android.view.View

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class WebViewHolder(view: View) {
    val viewReference: WeakReference<View> = WeakReference(view)
    val pageFinishedTasks: MutableList<Runnable> = ArrayList()
    val vConsoleTasks: CopyOnWriteArrayList<Runnable> = CopyOnWriteArrayList<Runnable>()
    var isPageFinished: Boolean =
        false
    var isVConsoleReady: Boolean =
        false
}
