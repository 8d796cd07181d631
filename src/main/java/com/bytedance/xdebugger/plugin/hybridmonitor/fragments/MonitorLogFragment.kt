/*
 * Builds the log tab that lists MonitorLogItem entries with a keyword filter. setupViews creates a
 * MonitorLogAdapter, attaches an EditTextFilter that matches the typed keyword against each item's
 * tag, and shows the list in reverse order. Clearing resets every filter option on the adapter and
 * empties ContainerInfoStore, and onRelease detaches the adapter.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.bytedance.ies.stark.framework.ui.RecycleContainer
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.xdebugger.plugin.hybridmonitor.EditTextFilter
import com.bytedance.xdebugger.plugin.hybridmonitor.FilterChain
import com.bytedance.xdebugger.plugin.hybridmonitor.ItemFilter
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.data.ContainerInfoStore
import com.bytedance.xdebugger.plugin.hybridmonitor.data.MonitorLogAdapter
import com.bytedance.xdebugger.plugin.hybridmonitor.info.MonitorLogItem
import java.util.Locale

class MonitorLogFragment(context: Context): TabFragment(context) {

    private var recyclerView: RecycleContainer? = null
    private var clearButton: View? = null
    private var filterLayout: View? = null
    private var filterButton: View? = null

    override fun createView(): View {
        // As in the event tab, inflating into this returns the fragment itself, which is then
        // sized to full width and half the screen height.
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.xdebugger_monitor_fragment_monitor_sdk_log, this)

        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            SystemUtils.getScreenHeight(context) / 2
        )

        setupViews(view)

        return view
    }

    private fun setupViews(parentView: View) {
        recyclerView = parentView.findViewById<RecycleContainer>(R.id.monitor_recyclerview)

        clearButton = parentView.findViewById(R.id.clear_list)


        filterButton?.setOnClickListener { toggleFilter() }
        clearButton?.setOnClickListener { clearLogs() }

        recyclerView?.setReverseLayout(true)
        recyclerView?.let {
            // The adapter is held only by the list, so clearLogs gets it back through getAdapter.
            val adapter = MonitorLogAdapter()
            adapter.addOption(EditTextFilter(
                parentView.findViewById<EditText>(R.id.filter_monitor_edit),
                object : ItemFilter<MonitorLogItem> {
                    override fun matches(
                        candidate: MonitorLogItem,
                        filter: FilterChain<MonitorLogItem>
                    ): Boolean {
                        // The match is a case-insensitive substring test on the tag, using the
                        // default locale. Tag "APM" matches keyword "pm" but not "net". An empty
                        // keyword matches every item, because indexOf("") returns 0.
                        return candidate.tag.lowercase(Locale.getDefault()).indexOf(filter.keyword.lowercase(
                            Locale.getDefault())
                        ) != -1
                    }

                }))
            it.setAdapter(adapter)
        }

    }

    private fun toggleFilter() {
        filterLayout?.let {
            it.visibility = if (it.visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }

    private fun clearLogs() {
        (recyclerView?.getAdapter() as MonitorLogAdapter).getOptions().forEach {
            it.reset()
        }
        ContainerInfoStore.clear()
    }

    /**
     * This page title differs from the "LOG" label shown on the tab view.
     */
    override fun getPageTitle(): CharSequence = "Integration Page"

    override fun getPageTitleView(): View {
        return TabTitleView(
            context,
            "LOG",
            R.drawable.ic_action_console
        )
    }

    override fun onRelease() {
        super.onRelease()
        recyclerView?.setAdapter(null)
    }
}
