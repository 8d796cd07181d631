/*
 * Lists bid keys as styled text rows in a RecyclerView, narrows them by case-sensitive substring
 * search, and on a tap opens a dialog showing each primitive Boolean field of that key's bid
 * config, read by reflection. `items` holds the visible subset. `filterByKey` stores the search
 * key, then `filter` rebuilds `items` from a caller-supplied full list and redraws every row.
 * `onCreateViewHolder` and `onBindViewHolder` delegate to `createItemHolder` and `bindItemHolder`.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.adapters

import android.app.AlertDialog
import android.content.DialogInterface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.monitorV2.MonitorHub
import com.bytedance.android.monitorV2.hybridSetting.entity.BidInfo
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.xdebugger.plugin.hybridmonitor.R

class HybridMonitorBidAdapter(lst: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Visible subset; adapter positions index into it, and `filter` replaces its whole contents.
     */
    private val items: MutableList<String> = mutableListOf()
    /**
     * Null until the first `filterByKey` call; while null every string matches.
     */
    private var searchKey: String? = null

    /**
     * The initial contents are a copy of `lst` with no filter applied.
     */
    init {
        items.clear()
        items.addAll(lst)
    }

    class BidItemHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        companion object {
            private fun showDetailDialog(
                holder: BidItemHolder,
                itemString: String,
                v: View
            ) {
                val builder =
                    AlertDialog.Builder(holder.itemView.context)

                val view = LayoutInflater.from(holder.itemView.context).inflate(
                    R.layout.xdebugger_monitor_bid_detail_info, null
                )

                try {
                    val bidInfoMap =
                        MonitorHub.getInstance().getSettingManager().bidInfo.bidInfoMap
                    // A key absent from the map gives null here, and reading an instance field
                    // from null then throws inside the try.
                    val bidConfig = bidInfoMap[itemString]
                    // Covers only fields declared in `BidConfig` itself, not inherited ones.
                    val fields = BidInfo.BidConfig::class.java.declaredFields
                    for (field in fields) {
                        field.isAccessible = true
                        // Only primitive boolean fields get a row, so a boxed `Boolean?` field is
                        // skipped.
                        if (field.type == Boolean::class.javaPrimitiveType) {
                            val switchItem = LayoutInflater.from(holder.itemView.context).inflate(
                                R.layout.xdebugger_monitor_config_switches_item, null
                            )
                            switchItem.findViewById<TextView>(R.id.xdebugger_monitor_config_item_key).text =
                                field.name
                            // Kotlin's index operator calls `Field.get`, which boxes a primitive
                            // boolean, so the fallback text applies only when that call yields
                            // null.
                            val get = field[bidConfig]
                            switchItem.findViewById<TextView>(R.id.xdebugger_monitor_config_item_value).text =
                                get?.toString() ?: "Unable to fetch value"
                            // Disabled so the row only displays the value.
                            switchItem.findViewById<TextView>(R.id.xdebugger_monitor_config_item_value).isEnabled =
                                false

                            view.findViewById<LinearLayout>(R.id.xdebugger_monitor_bid_detail_info_container)
                                .addView(switchItem)
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure stops adding rows but the dialog still opens, holding whatever
                    // rows were added before the failure.
                    XDBLog.d(
                        HybridMonitorBidAdapter::class.java.simpleName,
                        " reflection error = $t"
                    )
                }

                builder.setView(view).setTitle("Sample Detail")
                    .setPositiveButton("OK") { dialog, which -> dismissDialog(dialog, which) }
                    .create()
                    .show()
            }

            private fun dismissDialog(dialogInterface: DialogInterface?, i: Int) {
                dialogInterface?.dismiss()
            }
        }

        /**
         * Reapplied on every bind because holders are recycled; padding and margins are raw
         * pixels, while text size is in sp.
         */
        private fun styleView(view: TextView) {
            view.setBackgroundResource(R.drawable.xdebugger_monitor_item_selector)
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.stark_text_gray))
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            view.setPadding(3, 3, 3, 3)
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(5, 10, 5, 10)
            view.layoutParams = params
        }

        /**
         * Sets a new click listener on each bind, so a recycled row opens the dialog for the
         * string it now shows.
         */
        fun bind(itemString: String) {
            styleView(textView)
            textView.text = itemString
            textView.setOnClickListener {
                showDetailDialog(this, itemString, it)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from `createItemHolder`.
        bindItemHolder(holder as BidItemHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(
        parent: ViewGroup,
        viewType: Int
    ): BidItemHolder {
        // A bare `TextView` built in code with no layout inflation; `viewType` is ignored because
        // there is a single row type.
        val view = TextView(parent.context)
        return BidItemHolder(view)
    }

    fun bindItemHolder(holder: BidItemHolder, position: Int) {
        holder.bind(items[position])
    }

    fun filterByKey(lst: List<String>, key: String) {
        // The key persists, so later plain `filter` calls still apply it.
        searchKey = key
        filter(lst)
    }

    fun filter(lst: List<String>) {
        // Rebuilds from `lst` rather than from `items`, so shortening the search text brings back
        // entries that were dropped earlier.
        items.clear()
        items.addAll(lst.filter { it -> matches(it) })
        notifyDataSetChanged()
    }

    /**
     * Case-sensitive check: with key "ab", "xabc" is kept and "Abc" is dropped.
     */
    private fun matches(it: String) = if (searchKey != null) {
        it.contains(searchKey!!)
    } else {
        true
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
