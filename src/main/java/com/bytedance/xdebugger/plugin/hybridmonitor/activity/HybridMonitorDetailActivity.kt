/*
 * Shows the details of one recorded hybrid monitor event, found by the trace id passed in the
 * launching intent. onCreate looks up the matching EventInfo in EventInfoStore and passes it to
 * setupTabs, which makes one tab per phase key. TabSelectListener answers each tab change by
 * calling bindDetail with that phase's info. On the first selection only, it also adds a button to
 * the JSON view that sends the displayed phase to the remote service. onStop goes through
 * dispatchPreDraw, which runs the base onStop and then, on API 21 and up, dispatches pre-draw on
 * the decor view.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity

import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.framework.ui.StarkTabBar
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.data.EventInfoStore
import com.bytedance.xdebugger.plugin.hybridmonitor.entity.Message
import com.bytedance.xdebugger.plugin.hybridmonitor.info.EventInfo
import com.bytedance.xdebugger.plugin.hybridmonitor.info.HybridMonitorInfo
import org.json.JSONObject
import java.util.TreeMap

class HybridMonitorDetailActivity: BaseDebugActivity() {
    /**
     * Resolved on first access and may be null; sendToRemote reads it through getServiceFrom to
     * decide whether to send and which toast to show.
     */
    private val remoteService: IRemoteService? by lazy {
        ServiceManager.getService(IRemoteService::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xdebugger_monitor_detail_layout)
        val traceId = intent.getStringExtra("store_item_traceid")
        // The first stored entry whose traceId() equals the extra is used; with no match, no tabs
        // are set up and the inflated layout stays unbound.
        val info = EventInfoStore.eventInfoList().firstOrNull {
            it.traceId() == traceId
        }
        if (info != null) {
            setupTabs(info)
        }
    }

    private fun setupTabs(info: EventInfo?) {
        if (info == null) return
        val infoMap = info.phaseInfoMap()
        // A TreeMap iterates in ascending key order, so tab index i always maps to keys[i], and
        // TabSelectListener relies on that.
        val keys = infoMap.entries.map { it.key }
        val values = keys.map { it.toString() }

        findViewById<TextView>(R.id.monitor_item_detail_url).movementMethod =
            ScrollingMovementMethod()
        findViewById<StarkTabBar>(R.id.monitor_item_info_detail_status)
            .setTabChangeListener(TabSelectListener(keys, infoMap, this))

        // The last index starts selected, which is the greatest key: with phases A, B, C the third
        // tab, C, is selected first. With an empty phase map the index passed is -1.
        findViewById<StarkTabBar>(R.id.monitor_item_info_detail_status)
            .initTabs(values, true, values.size - 1)
    }

    /**
     * Implements the (StarkTabBar, Int) -> Unit function type so it can be passed straight to
     * setTabChangeListener.
     */
    private class TabSelectListener(
        private val keys:List<String>, private val infoMap: TreeMap<String, HybridMonitorInfo>,
        private val activity: HybridMonitorDetailActivity
    ): (StarkTabBar, Int) -> Unit {

        /**
         * The button is added to the JSON view once and kept, since later tab changes only rebind
         * its JSON.
         */
        private var addSendButton: Boolean = false

        companion object {
            private fun getServiceFrom(activity: HybridMonitorDetailActivity): IRemoteService? {
                return activity.remoteService
            }

            private fun sendToRemote(
                activity: HybridMonitorDetailActivity,
                view: ImageView,
                infoMap: TreeMap<String, HybridMonitorInfo>,
                key: String,
                v: View
            ) {
                val msg = Message().apply {
                    messageType = "messagePhone"
                    // A key absent from the map gives a null jsonData, which toString turns into
                    // the text "null".
                    messageInfo = infoMap[key]?.jsonData().toString()
                }
                val service = getServiceFrom(activity)
                if (service != null) {
                    // startTime is not assigned here, so Message's own value is sent.
                    val data = JSONObject().apply {
                        put("info", msg.messageInfo)
                        put("startTime", msg.startTime)
                        put("source", msg.messageType)
                    }
                    service.sendMessage("platform_drop", data)
                }
                // The toast depends only on whether a service was found, not on any result from
                // sendMessage.
                if (getServiceFrom(activity) == null) {
                    Toast.makeText(
                        view.context,
                        "unable send to remote.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        view.context,
                        "send to remote successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        override fun invoke(p1: StarkTabBar, p2: Int) {
            onTabSelected(p1, p2)
        }

        fun onTabSelected(tabBar: StarkTabBar, selectIndex: Int) {
            // The key comes from the tab bar's selectIndex, not from the selectIndex parameter.
            val key = keys[tabBar.selectIndex]
            infoMap[key]?.let { info ->
                activity.bindDetail(info, key)
            }
            if (!addSendButton){
                val jsonView = activity.findViewById<JsonViewLayout>(R.id.hybrid_item_info_detail_json)
                val imageView = ImageView(activity).apply {
                    setImageResource(R.drawable.xdebugger_monitor_copypaste_logo)
                    // The button is 26dp square with 5dp padding on every side.
                    val size = ViewUtil.dp2Px(26f)
                    layoutParams = FrameLayout.LayoutParams(size, size)
                    val padding = ViewUtil.dp2Px(5f)
                    setPadding(padding,padding,padding,padding)
                    // The click handler reads the tab bar's current selection on each press, so
                    // the phase currently displayed is the one sent.
                    setOnClickListener {
                        sendToRemote(activity, this, infoMap, keys[tabBar.selectIndex],it)
                    }
                }
                jsonView.addSubView(imageView)
                addSendButton = true
            }
        }
    }

    private fun bindDetail(info: HybridMonitorInfo, key: String) {
        try {
            // Only jsbError events, matched case-insensitively, outside the EVENT_CREATE phase
            // show the state, request and result sections. This method never hides those sections
            // again.
            if (info.eventType().equals("jsbError", true)
                && key != HybridEvent.EventPhase.EVENT_CREATE.name
            ) {
                findViewById<LinearLayout>(
                    R.id.monitor_item_state_info_container
                ).visibility = View.VISIBLE
                findViewById<LinearLayout>(
                    R.id.monitor_item_jsb_req_container
                ).visibility = View.VISIBLE
                findViewById<LinearLayout>(
                    R.id.monitor_item_jsb_result_container
                ).visibility = View.VISIBLE

                // A missing state_info falls back to an empty JSONObject so the view still binds.
                val stateInfo = info.event().q()?.get("state_info") ?: JSONObject()
                findViewById<JsonViewLayout>(
                    R.id.moniltor_item_state_info
                ).bindJson(stateInfo)

                // The request and result sections are filled only when this value is a
                // LinkedHashMap; otherwise they keep their earlier content. Missing jsb_request or
                // jsb_result entries bind as empty objects.
                val jsbErrorInfo = info.event().q()?.get("jsb_error_extra")

                (jsbErrorInfo as? LinkedHashMap<*, *>)?.let { errorInfo ->
                    val jsbRequest = errorInfo["jsb_request"] ?: JSONObject()
                    findViewById<JsonViewLayout>(
                        R.id.moniltor_item_jsb_req_info
                    ).bindJson(jsbRequest)
                    findViewById<JsonViewLayout>(
                        R.id.moniltor_item_jsb_req_info
                    ).expandFirst()
                    val jsbResult = errorInfo["jsb_result"] ?: JSONObject()
                    findViewById<JsonViewLayout>(
                        R.id.moniltor_jsb_result_info
                    ).bindJson(jsbResult)
                    findViewById<JsonViewLayout>(
                        R.id.moniltor_jsb_result_info
                    ).expandFirst()
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the jsbError block is logged, and the common fields below are
            // still bound.
            XDBLog.d("monitor", "try to set up date but got problem. $e")
        }
        // An empty bid is shown as the literal text "null".
        findViewById<TextView>(R.id.monitor_item_detail_bid).text = info.bid().let {
            if (it.isEmpty())
                "null"
            else
                it
        }
        findViewById<TextView>(R.id.monitor_item_detail_traceId).text = info.traceId().toString()
        // containerProvider returns a function, which is called anew on each bind.
        findViewById<TextView>(R.id.monitor_item_detail_container).text = info.containerProvider().invoke()
        // The exception label and its cause text are shown or hidden together.
        if (info.exceptionCause() != null) {
            findViewById<TextView>(R.id.moniltor_item_detail_exception).visibility = View.VISIBLE
            findViewById<TextView>(R.id.monitor_item_detail_exception_cause).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.monitor_item_detail_exception_cause).text =
                info.exceptionCause()
        } else {
            findViewById<TextView>(R.id.moniltor_item_detail_exception).visibility = View.GONE
            findViewById<TextView>(R.id.monitor_item_detail_exception_cause).visibility =
                View.GONE
        }

        findViewById<TextView>(R.id.monitor_item_detail_url).text = info.url()
        findViewById<TextView>(R.id.monitor_item_detail_sample_bid).text = info.sampleBid()
        findViewById<JsonViewLayout>(R.id.hybrid_item_info_detail_json).bindJson(info.jsonData())
        // The JSON is rebound on each tab change and expanded two levels deep.
        findViewById<JsonViewLayout>(R.id.hybrid_item_info_detail_json).expandDepth(2)
    }

    /**
     * Exposes the superclass onStop so dispatchPreDraw can call it from outside the override.
     */
    fun onStopBase() {
        super.onStop()
    }

    /**
     * super.onStop is not called directly here; dispatchPreDraw calls it first, through
     * onStopBase.
     */
    override fun onStop() {
        dispatchPreDraw(this)
    }

    // Stops the activity, then flushes pending pre-draw callbacks on the decor view.
    fun dispatchPreDraw(activity: HybridMonitorDetailActivity) {
        activity.onStopBase()
        // Pre-draw is dispatched only when EnterTransitionCrashOptimizer has a context, and any
        // throwable raised by the dispatch is swallowed.
        if (Build.VERSION.SDK_INT >= 21 && EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                val observer: ViewTreeObserver =
                    activity.window.decorView.viewTreeObserver
                observer.dispatchOnPreDraw()
            } catch (th: Throwable) {
            }
        }
    }
}
