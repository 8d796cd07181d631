/*
 * Builds the event log tab: it inflates its layout into the fragment, wires seven filters into an
 * EventLogListAdapter and shows the list in reverse order. setupViews registers each filter
 * through addOption, stores the returned filter on the adapter, and calls initFilters once all of
 * them are registered. The clear button empties the event-name options and EventInfoStore, and
 * onRelease detaches the adapter from the list.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.stark.framework.ui.RecycleContainer
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.xdebugger.plugin.hybridmonitor.EditTextFilter
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.SelectFilter
import com.bytedance.xdebugger.plugin.hybridmonitor.data.EventInfoStore
import com.bytedance.xdebugger.plugin.hybridmonitor.data.EventLogListAdapter
import com.bytedance.xdebugger.plugin.hybridmonitor.info.EventLogItem

internal class EventLogFragment(context: Context) : TabFragment(context) {
    private var recyclerView: RecycleContainer? = null
    private var clearButton: View? = null
    private var filterLayout: View? = null

    private var adapter = EventLogListAdapter()

    override fun createView(): View {
        // Inflating with the fragment as root attaches the layout to it and returns the fragment
        // itself, so viewRoot is this view.
        val viewRoot = LayoutInflater.from(context)
            .inflate(R.layout.xdebugger_monitor_fragment_event_log, this)
        // The tab takes the full width and half the screen height, for example 1200 px on a screen
        // 2400 px tall.
        viewRoot.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            SystemUtils.getScreenHeight(context) / 2
        )

        setupViews(viewRoot)
        return viewRoot
    }

    override fun getPageTitle(): CharSequence = "Event"

    override fun getPageTitleView(): View {
        return TabTitleView(
            context,
            "EXPLORE",
            R.drawable.ic_explore
        )
    }

    override fun onRelease() {
        super.onRelease()
        // Setting a null adapter detaches EventLogListAdapter from the list when the tab is
        // released.
        recyclerView?.setAdapter(null)
    }

    private fun setupViews(parentView: View) {
        recyclerView = parentView.findViewById(R.id.monitor_recyclerview)
        clearButton = parentView.findViewById(R.id.clear_list)
        filterLayout = parentView.findViewById(R.id.filter_ll)

        // The engine, container, state and target filters take fixed choices from string-array
        // resources.
        adapter.engineFilter = adapter.addOption(SelectFilter(parentView.findViewById(R.id.monitor_engine_filter), resources?.getStringArray(R.array.xdebugger_monitor_engine_type), title = "Engine"))
        adapter.containerFilter = adapter.addOption(SelectFilter(parentView.findViewById(R.id.monitor_container_filter), resources?.getStringArray(R.array.xdebugger_monitor_container_type), title = "Container"))
        adapter.stateFilter = adapter.addOption(SelectFilter(parentView.findViewById(R.id.monitor_instance_dropdown), resources?.getStringArray(R.array.xdebugger_monitor_state_filter), title = "State"))
        adapter.targetFilter = adapter.addOption(SelectFilter(parentView.findViewById(R.id.monitor_target_filter), resources?.getStringArray(R.array.xdebugger_monitor_transfer_target_types), title = "Target"))

        // The event-name and BID filters start with no choices.
        adapter.eventNameFilter = adapter.addOption(SelectFilter(parentView.findViewById(R.id.monitor_event_name_filter), emptyArray<String>(), title = "Event"))
        adapter.bidFilter = adapter.addOption(SelectFilter(parentView.findViewById(R.id.monitor_event_bid_filter), emptyArray<String>(), title = "BID"))


        // The keyword filter reads its text from the filter edit box.
        adapter.keywordFilter = adapter.addOption(EditTextFilter(parentView.findViewById(R.id.filter_monitor_edit)))

        // Runs only after all seven filters are attached to the adapter.
        adapter.initFilters()

        recyclerView?.apply {
            setReverseLayout(true)
            setAdapter(this@EventLogFragment.adapter)
        }

        clearButton?.setOnClickListener(::onClearClicked)
    }

    private fun onClearClicked(view: View) {
        (adapter.eventNameFilter as SelectFilter<EventLogItem>).clearOptions()
        EventInfoStore.clear()
    }

}
