/*
 * Reports view state changes of a monitored web view to the input event monitor, through the
 * bullet context of a weakly held AnnieXWebModel. Timestamps are ignored.
 */
package com.bytedance.android.anniex.web.monitor

import android.view.View
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.android.monitorV2.webview.callback.ViewEventListener
import com.bytedance.ies.bullet.service.monitor.event.InputEventMonitor
import java.lang.ref.WeakReference

open class ScrollDepthTracker(private val contextRefProvider: () -> WeakReference<AnnieXWebModel>) :
    ViewEventListener {

    override fun onViewState(view: View?, state: Int) {
        // The provider is invoked on every event, and nothing is sent once the model has been
        // collected.
        contextRefProvider.invoke().get()?.bulletContext?.let {
            // The state is passed as 2 minus state: for example, 0 becomes 2 and 1 becomes 1.
            InputEventMonitor.onViewStateChanged(it, 2 - state, null)
        }
    }

    override fun onViewTimestamp(view: View?, timestamp: Long) {
        // donothing
    }

}
