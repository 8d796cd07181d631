/*
 * Shows two JSON panels: a request panel built by reflection from the `String` fields of the
 * hybrid setting init config, and a response panel built from a string stored in shared
 * preferences. Data from "hybrid_monitor_raw_data" events on `XEventBus` later replaces the
 * response panel. The listener is registered in `onAttach`, so events can arrive before the view
 * exists or after it is destroyed; `onEvent` handles that by finding no view and doing nothing.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.android.monitorV2.HybridMonitor
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.bus.XEvent
import com.bytedance.ies.stark.framework.bus.XEventBus
import com.bytedance.ies.stark.framework.bus.XEventListener
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class HybridMonitorRawDataFragment : Fragment(), XEventListener {
    private var param1: String? = null
    private var param2: String? = null

    override fun onAttach(context: Context) {
        // Registered before `super.onAttach`, so events may be delivered from attach onward.
        XEventBus.addEventListener("hybrid_monitor_raw_data", this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.xdebugger_monitor_raw_data_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception outside the inner reflection catch, such as a failed bind, also skips the
        // response panel.
        try {
            val hybridSettingInitConfig = HybridMonitor.getInstance().getHybridSettingManager().initConfig
            // With no init config, the request panel stays unbound.
            hybridSettingInitConfig?.let {
                val jsonReq =   JSONObject()
                try {
                    // Only fields declared directly on the config class are read, and only
                    // `String`-typed ones are copied. With org.json, putting a null value adds no
                    // key.
                    val fields = HybridSettingInitConfig::class.java.declaredFields
                    for (field in fields) {
                        field.isAccessible = true
                        if (field.type == String::class.java) {
                            jsonReq.put(field.name, field.get(hybridSettingInitConfig))
                        }
                    }
                } catch (t: Throwable) {
                    // On failure, `jsonReq` keeps the fields added so far and is still bound
                    // below.
                    XDBLog.d(HybridMonitorRawDataFragment::class.java.simpleName, "reflection error = $t")
                }
                view.findViewById<JsonViewLayout>(R.id.hybrid_monitor_raw_data_req).bindJson(jsonReq)
                view.findViewById<JsonViewLayout>(R.id.hybrid_monitor_raw_data_req).expandFirst()
            }
            val sharedPreferences = this.context?.getSharedPreferences("bd_hybrid_monitor_global_shared_preference", 4)
            // A missing context or preference yields an empty string, which `JSONObject` rejects
            // with an exception, so the outer catch leaves the response panel unbound.
            val json = sharedPreferences?.getString("monitor_setting_response", "") ?: ""
            view.findViewById<JsonViewLayout>(R.id.hybrid_monitor_raw_data_res).bindJson(JSONObject(json))
            view.findViewById<JsonViewLayout>(R.id.hybrid_monitor_raw_data_res).expandFirst()
        } catch (t: Throwable) {
            // the stored response may be missing or not valid JSON
        }
        // Calls the superclass only after both panels are attempted.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Each event's data replaces the response panel, not the request panel.
     */
    override fun onEvent(event: XEvent) {
        // Passed to `bindJson` unchanged.
        val data = event.data
        // `view` is null before `onCreateView` and after `onDestroyView`, so events in those
        // windows are dropped.
        view?.apply {
            val resLayout = findViewById<JsonViewLayout>(R.id.hybrid_monitor_raw_data_res)
            resLayout?.bindJson(data)
        }
        // Looks the panel up again and expands its first level after the new data is bound.
        view?.apply {
            val resLayout = findViewById<JsonViewLayout>(R.id.hybrid_monitor_raw_data_res)
            resLayout?.expandFirst()
        }
    }

    // region 类似kotlin-androidx caches功能

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // Clears the cache after the view is destroyed so it holds no views from the old
        // hierarchy.
        super.onDestroyView()
        clearViewCache()
    }

    //     endregion

    companion object {
        /**
         * `onCreate` reads back the argument keys set here.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            HybridMonitorRawDataFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
