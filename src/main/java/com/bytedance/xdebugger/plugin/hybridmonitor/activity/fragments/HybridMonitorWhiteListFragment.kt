/*
 * Shows the monitor SDK's host whitelist as a list, with a label for whether the web domain
 * whitelist switch is on, and narrows the list as the user types. onViewCreated reads the
 * whitelist once, copies it into a list and gives that list to both the adapter and the search
 * watcher. On every edit, the watcher sends the watcher's own copy and the typed text to the
 * adapter. All of the setup runs inside runCatching, so a failure part-way leaves the view partly
 * filled and reports no error.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.android.monitorV2.HybridMonitor
import com.bytedance.android.monitorV2.hybridSetting.Switches
import com.bytedance.ies.stark.framework.ui.RecycleContainer
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.adapters.HybridMonitorWhitelistAdapter

class HybridMonitorWhiteListFragment : Fragment() {

  private val views: MutableMap<Int, View> = mutableMapOf()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val v = inflater.inflate(R.layout.xdebugger_monitor_white_list_fragment, container, false)
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // runCatching swallows any exception, so the steps after a failing step are skipped.
    runCatching {
      val hostWhiteSet = HybridMonitor.getInstance().getHybridSettingManager().getHostWhiteSet()
      // toList takes a copy at this moment, so later changes to the setting manager's set appear
      // only when the view is created again.
      val dataList = hostWhiteSet.toList()
      val adapter = HybridMonitorWhitelistAdapter(dataList)
      val recyclerView = view.findViewById<RecycleContainer>(R.id.xdebugger_monitor_whilt_list_recycler)
      recyclerView.adapter = adapter

      val enableValue = if (Switches.webDomainWhiteList.isEnabled) "Enable" else "Disable"
      view.findViewById<TextView>(R.id.xdebugger_monitor_white_list_enable).setText(enableValue)

      val editText = view.findViewById<EditText>(R.id.xdebugger_monitor_white_list_search)
      // The watcher always passes this complete copy, never the previous search result, along with
      // the typed text.
      editText.addTextChangedListener(SearchTextWatcher(adapter, dataList))
    }

    super.onViewCreated(view, savedInstanceState)
  }

  /**
   * Forwards the final text of each edit to the adapter's key filter and ignores the before and
   * during callbacks.
   */
  private class SearchTextWatcher(
          private val adapter: HybridMonitorWhitelistAdapter,
          private val dataList: List<String>,
  ): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
      // no-op
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
      // no-op
    }

    override fun afterTextChanged(editable: Editable?) {
      // A null Editable is skipped, but an empty string is still forwarded with the full list.
      editable?.let { adapter.filterByKey(dataList, editable.toString()) }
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
     * Attaches an empty arguments Bundle, because this fragment reads no arguments.
     */
    fun newInstance(): HybridMonitorWhiteListFragment {
      val fragment = HybridMonitorWhiteListFragment()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }
  }
}
