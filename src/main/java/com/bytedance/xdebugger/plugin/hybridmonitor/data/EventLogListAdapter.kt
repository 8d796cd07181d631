/*
 * Shows hybrid monitor event log entries as a filterable list whose rows expand to show details
 * and can copy their event as JSON. Items come from EventInfoStore through FilterAdapter. Each new
 * item's display name and bid are added as options to the select filters. All seven lateinit
 * chains must be assigned before registerFilters runs, and eventName and bid must be assigned
 * before data arrives, because onDataAdded reads them. Binding puts an [item, position] array in
 * view tags, and the click and long-click handlers read it back. An item's enabled flag set to
 * true means the row is collapsed.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data

import android.text.Html
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bytedance.android.monitorV2.dataprocessor.a_2
import com.bytedance.android.monitorV2.event.CommonEvent
import com.bytedance.android.monitorV2.event.CustomEvent
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.util.ReportDataUtils
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.ui.BaseViewHolder
import com.bytedance.ies.stark.util.StarkStringUtils
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.xdebugger.plugin.hybridmonitor.FilterChain
import com.bytedance.xdebugger.plugin.hybridmonitor.ItemFilter
import com.bytedance.xdebugger.plugin.hybridmonitor.MonitorCallback
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.SelectFilter
import com.bytedance.xdebugger.plugin.hybridmonitor.get
import com.bytedance.xdebugger.plugin.hybridmonitor.info.EventLogItem

import org.json.JSONObject

import java.util.Locale

/**
 * One adapter instance is the click and long-click listener for every bound row and its copy
 * button.
 */
class EventLogListAdapter(): FilterAdapter<EventLogItem>(EventInfoStore), View.OnClickListener, View.OnLongClickListener, MonitorCallback {

    init {
        // Every row uses view type 0, so all rows share one layout.
        addItemType(0, R.layout.xdebugger_monitor_hybrid_event_log_item)
    }

    /**
     * Reading any of these chains before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var engine: FilterChain<EventLogItem>
    lateinit var state: FilterChain<EventLogItem>
    lateinit var container: FilterChain<EventLogItem>
    lateinit var transferTarget: FilterChain<EventLogItem>
    lateinit var keyowrds: FilterChain<EventLogItem>
    lateinit var eventName: FilterChain<EventLogItem>
    lateinit var  bid: FilterChain<EventLogItem>

    /**
     * The super call runs first so the item is stored before its name and bid are offered as
     * filter options.
     */
    override fun onDataAdded(item: EventLogItem) {
        super.onDataAdded(item)
        applyFilterSelection(item)
    }

    /**
     * Builds the label shown in the title and matched by the eventName filter. A "jsbError" type,
     * matched case-insensitively, gives for example "jsbError (foo)". When the bridge info or its
     * JSON is null, "error bridgeName" is used instead. A missing key gives an empty name, because
     * optString returns "". The CommonEvent cast throws for any other event class.
     */
    private fun EventLogItem.getName(): String {
        return if (this.eventType.equals("jsbError", true)) {
            val bridgeInfo = (this.event as CommonEvent).a()
            val bridgeName = bridgeInfo?.toJsonObject()?.optString("bridge_name") ?: "error bridgeName"
            "${eventType} ($bridgeName)"
        } else {
            // A local copy lets the smart cast to CustomEvent work on a property of another
            // object.
            val event = event
            if (event is CustomEvent) {
                "${event.a()?.eventName}"
            } else {
                "$eventType"
            }
        }
    }

    /**
     * Gives each chain one matcher that compares a single item field with the chain's current
     * value. It must run after all seven chains are assigned.
     */
    fun registerFilters() {
        bid.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                // Interpolation turns a null bid into the text "null" before it is compared.
                return StarkStringUtils.matchesIgnoreCase("${candidate.bid}", filter.value, 0)
            }
        })
        engine.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                // A missing params key also becomes the text "null" through interpolation.
                return StarkStringUtils.matchesIgnoreCase("${candidate.params.get("nativeBase.container_type")}", filter.value, 0)
            }
        })
        container.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                return StarkStringUtils.matchesIgnoreCase("${candidate.params.get("containerBase.container_name")}", filter.value, 0)
            }
        })
        transferTarget.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                return StarkStringUtils.matchesIgnoreCase("${candidate.event?.l()}", transferTarget.value, 0)
            }
        })
        state.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                // Passes only if the item has recorded the chosen state key, for example
                // "EVENT_SEND".
                return candidate.stateList.containsKey(filter.value)
            }
        })
        keyowrds.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                // Does a case-insensitive substring test in the default locale. An empty value
                // matches every item, because indexOf("") returns 0.
                return candidate.eventName.toLowerCase(Locale.getDefault()).indexOf(filter.value.toLowerCase(Locale.getDefault())) != -1
            }
        })
        eventName.add(object : ItemFilter<EventLogItem> {
            override fun matches(candidate: EventLogItem, filter: FilterChain<EventLogItem>): Boolean {
                // Uses exact equality with the same label that applyFilterSelection offered, so a
                // picked option always matches its items.
                return candidate.getName() == filter.value
            }
        })
        // 所有过滤器注册完成


        if (items.size > 0) {
            for (item in items) {
                applyFilterSelection(item)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        try {
            val item = items[position]
            // Maps recorded state keys to status icons. Keys not in this map show no icon.
            val stateMap = mapOf(
                    "EVENT_CREATE" to R.id.hybrid_item_status_created,
                    "EVENT_UPLOAD" to R.id.hybrid_item_status_enqueued,
                    "EVENT_SEND" to R.id.hybrid_item_status_sent,
                    "SAMPLE_THROW" to R.id.hybrid_item_status_discarded,
                    "EVENT_TERMINATED" to R.id.hybrid_item_status_error
            )
            // Every icon is hidden first because row views are reused; without this, icons from an
            // earlier item would stay visible.
            stateMap.values.forEach {
                holder.getView(it).visibility = View.GONE
            }
            item.stateList.keys.forEach {
                stateMap.get(it)?.also {
                    holder.getView(it).visibility = View.VISIBLE
                }
            }

            holder.setText(R.id.hybrid_item_info_title, item.getName())
            val bid = item.displayBid
            // A null or empty display bid is shown as "<empty>".
            holder.setText(R.id.hybrid_item_info_bid, if (bid.isNullOrEmpty()) "<empty>" else bid)
            val errorTextView = holder.getView(R.id.hybrid_item_error) as TextView
            val warnings = item.errorList
            errorTextView.visibility = if (warnings.size > 0 && item.stateList.containsKey("")) View.VISIBLE else View.GONE
            // Each warning becomes one red bullet, joined by HTML line breaks, so Html.fromHtml
            // renders one warning per line.
            val errorsText = warnings.joinToString("<br/>") { "- <font color=\"red\">$it</font>" }
            errorTextView.text = Html.fromHtml(
                    """$errorsText
                                """.trimIndent())

            holder.setText(R.id.hybrid_item_info_timestamp, item.createdAtText)
            // When enabled is false, the row is expanded: it gets the expanded icon and its info
            // view is shown.
            holder.setImageResource(R.id.hybrid_item_action_hint, if (!item.enabled) R.drawable.ic_action_expaned else R.drawable.ic_action_right)
            holder.setGone(R.id.hybrid_item_info, item.enabled)
            // Detail text is built only for expanded rows, and toString(4) pretty-prints it with
            // an indent of four spaces.
            if (!item.enabled) {
                val text = if (item.event is CustomEvent && item.event?.l() == HybridEvent.TransferTarget.Tea) {
                    a_2.a(
                            JSONObject(),
                            (item.event as CustomEvent).a()?.category,
                            (item.event as CustomEvent).a()?.metric
                    )
                } else {
                    item.params.toJson()
                }.toString(4)
                (holder.getView(R.id.hybrid_item_info) as TextView).text = text
            }

            // Index 0 holds the item and index 1 its position. The copy button and the row both
            // carry this array.
            val tagValue = arrayOf<Any>(item, position)
            holder.getView(R.id.hybrid_item_action_copy).apply {
                tag = tagValue
                setOnClickListener(this@EventLogListAdapter)
            }
            holder.itemView.setOnClickListener(this)
            holder.itemView.setOnLongClickListener(this)
            holder.itemView.tag = tagValue
        } catch (t: Throwable) {
            XDBLog.d("HybridDevtool", t)
        }
    }

    /**
     * Options are added only when a chain is a SelectFilter. A null or empty bid is never offered.
     */
    private fun applyFilterSelection(item: EventLogItem) {
        val name = item.getName()
        val bid = item.bid
        if (eventName is SelectFilter<*>) {
            (eventName as SelectFilter<EventLogItem>).addOption(name)
        }
        if (this.bid is SelectFilter<*>) {
            if (!bid.isNullOrEmpty()) {
                (this.bid as SelectFilter<EventLogItem>).addOption(bid)
            }
        }
    }

    override fun onClick(view: View?) {
        // The item is null when the tag is not an array.
        val item = if (view?.tag is Array<*>) {
            val taggedItem = (view.tag as Array<*>)[0] as EventLogItem
            val position = (view.tag as Array<*>)[1] as Int
            taggedItem
        } else null

        // The copy button copies the event and returns early, so expansion is left unchanged. An
        // item with no event does nothing.
        if (view != null && view.id == R.id.hybrid_item_action_copy) {
            val event = item?.event
            if (event != null) {
                val text = ReportDataUtils.eventToJsonObj(event).toString(4)
                if (SystemUtils.copyText(view.context, text)) {
                    Toast.makeText(recyclerView?.context, "Copy Success!", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(recyclerView?.context, "Copy Failed!", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // Works like an accordion: every other item is collapsed and the tapped one is toggled.
        // For example, tapping the only expanded row leaves all rows collapsed.
        val itemsToChange: List<EventLogItem> = items
        for (itemToChange in itemsToChange) {
            if (itemToChange != item) {
                itemToChange.enabled = true
            }
        }
        item?.also {
            it.enabled = !it.enabled
        }
        // A full refresh is used because any number of rows may have changed.
        notifyDataSetChanged()
    }

    /**
     * Copies the same four-space-indented JSON as the copy button.
     */
    override fun onLongClick(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val item: EventLogItem? = if (view.tag is Array<*>) (view.tag as Array<*>)[0] as EventLogItem else null
        item?.event?.also {
            val text = ReportDataUtils.eventToJsonObj(it).toString(4)
            if (SystemUtils.copyText(view.context, text)) {
                Toast.makeText(recyclerView?.context, "Copy Success!", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(recyclerView?.context, "Copy Failed!", Toast.LENGTH_SHORT).show()
            }
        }
        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // click to onClick.
        return false
    }
}
