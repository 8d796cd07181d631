/*
 * Builds a read-only table with one row per entry returned by Switches.values(), showing the
 * entry's name and its isEnabled value as text. In onCreate, two optional strings are read from
 * the arguments that newInstance packs under the keys below. onViewCreated then fills the
 * LinearLayout from the freshly inflated layout, so rows are built again each time the view is
 * recreated and never pile up across recreations. If anything fails while building the rows, it is
 * logged, and rows added before the failure stay on screen.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.android.monitorV2.hybridSetting.Switches
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.xdebugger.plugin.hybridmonitor.R

/**
 * Bundle keys shared by newInstance and onCreate; both must use the same constants.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SamplingConfigSwitchesFrag : Fragment() {

  // TODO: Rename and change types of parameters
  private var firstArg: String? = null
  private var secondArg: String? = null
  /**
   * Emptied in onDestroyView.
   */
  private val views: MutableMap<Int, View> = mutableMapOf()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no arguments Bundle, both fields stay null; a missing key also yields null.
    arguments?.let {
      firstArg = it.getString(ARG_PARAM1)
      secondArg = it.getString(ARG_PARAM2)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val v = inflater.inflate(R.layout.xdebugger_monitor_fragment_sampling_config_switches, container, false)
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val group = view.findViewById<LinearLayout>(R.id.xdebugger_monitor_config_switches)
    addSwitchItems(group)
    super.onViewCreated(view, savedInstanceState)

  }

  /**
   * Inflates one key/value row per switch and appends each row to group in enum order.
   */
  private fun addSwitchItems(group: ViewGroup) {
    runCatching {
      val switchesList = Switches.values()
      val switchDescriptions = mapOf("monitor" to "monitor main switch", "webMonitor" to "web monitor main switch",
              "webBlank" to "web blank monitor", "webFetch" to "web jsb fetch monitor ",
              "webJSB" to "web jsb perf or error monitor",
              "webInject" to "web JSSDK injection switch", "lynxMonitor" to "lynx monitor main switch",
              "lynxPerf" to "lynx perf monitor", "lynxBlank" to "lynx blank monitor",
              "lynxFetch" to "lynx jsb fetch monitor ", "lynxJsb" to "lynx jsb perf or error monitor",
              "webAutoReport" to "Deprecated", "webUpdatePageData" to "Deprecated",
              "webTTWebDelegate" to "web ttwebview deletegate",
              "teaReport" to "SDK Internal switch", "webResourceLoader" to "SDK Internal switch",
              "lynxResourceLoader" to "SDK Internal switch",
              "checkSelf" to "SDK Internal switch", "eventStream" to "SDK Internal switch",
              "blankBitmap" to "SDK Internal switch", "webDomainWhiteList" to "SDK Internal switch",
              "logType" to "SDK Internal switch")
      switchesList.forEach {
        // Inflated with a null parent, so the row's root layout parameters from XML are not
        // applied and addView assigns default ones.
        val item = LinearLayout.inflate(context, R.layout.xdebugger_monitor_config_switches_item, null)
        item.findViewById<TextView>(R.id.xdebugger_monitor_config_item_key).text = it.name
        item.findViewById<TextView>(R.id.xdebugger_monitor_config_item_value).run {
          // The value field is disabled so it only displays the state, as the text "true" or
          // "false".
          isEnabled = false
          gravity = Gravity.RIGHT
          text = it.isEnabled.toString()
        }
        group.addView(item)
      }
    }.onFailure {
      // Logged at debug level with the exception's string form.
      XDBLog.d(SamplingConfigSwitchesFrag::class.java.simpleName, "fetch switches failed: $it")
    }
  }

  fun clearViews() {
    views.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  companion object {
    /**
     * Lets Java callers use newInstance without going through Companion.
     */
    @JvmStatic
    fun newInstance(param1: String, param2: String) =
            SamplingConfigSwitchesFrag().apply {
              arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
              }
            }
  }
}
