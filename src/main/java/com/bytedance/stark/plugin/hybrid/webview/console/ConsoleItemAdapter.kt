/*
 * Shows ConsoleLog entries as list rows and filters them by minimum level and by message text,
 * ignoring case. Binding sets the message, single-line mode from the log's expand flag, and a
 * colour by level. A click toggles expand and redraws the text, and a long press copies the log's
 * raw data. filter stores the level before running the base filter, because the per-item check
 * performSingleFiltering reads that level.
 */
package com.bytedance.stark.plugin.hybrid.webview.console

import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ies.stark.framework.ui.BaseViewHolder
import com.bytedance.ies.stark.framework.ui.DataFilterItemAdapter
import com.bytedance.ies.stark.util.DataStore
import com.bytedance.ies.stark.util.StarkStringUtils
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.stark.plugin.hybrid.webview.R

class ConsoleItemAdapter(dataStore: DataStore<ConsoleLog> ) : DataFilterItemAdapter<ConsoleLog, DataStore<ConsoleLog>>(dataStore) {
    init {
        addItemType(0, R.layout.xdebugger_hybrid_webview_console_item)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        val data = data
        // Both the list and the item may be null, in which case the row is left untouched.
        val log = data?.get(position)
        log?.let {
            val context = viewHolder.itemView.context
            viewHolder.itemView.setOnLongClickListener {
                // This copies the raw data array as a string, not the formatted message; null data
                // copies "null".
                SystemUtils.copyText(context, log.data.toString())
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                true
            }
            viewHolder.itemView.setOnClickListener {
                // The expand state lives on the ConsoleLog itself, so it survives when the row
                // view is recycled.
                log.expand = log.expand.not()
                val textView = viewHolder.getView<TextView>(R.id.log_msg)
                textView.isSingleLine = log.expand.not()
                ViewUtil.setTextAsync(
                    viewHolder.getView(R.id.log_msg),
                    log.getShowMessage()
                )
            }
            with(log) {
                ViewUtil.setTextAsync(
                    viewHolder.getView(R.id.log_msg),
                    log.getShowMessage()
                )
                val textView = viewHolder.getView<TextView>(R.id.log_msg)
                textView.isSingleLine = log.expand.not()
                // Levels come from the index in ConsoleLog.LEVELS: 1 debug, 2 info, 3 warn, 4
                // error. Level 0 ("log") and any other value use the verbose colour.
                viewHolder.setTextColor(R.id.log_msg,
                        when(log.level) {
                            1 -> context.resources.getColor(R.color.xdebugger_hybrid_webview_debug)
                            2 -> context.resources.getColor(R.color.xdebugger_hybrid_webview_info)
                            3 -> context.resources.getColor(R.color.xdebugger_hybrid_webview_warning)
                            4 -> context.resources.getColor(R.color.xdebugger_hybrid_webview_error)
                            else -> context.resources.getColor(R.color.xdebugger_hybrid_webview_verbose)
                })
            }
        }

    }

    /**
     * The default of 2 hides level 0 and 1 entries ("log", "debug") until filter is called with a
     * lower level.
     */
    var logLevel: Int = 2

    override fun performSingleFiltering(dataEntity: ConsoleLog, constraint: CharSequence?): Boolean {
        // An entry below the threshold is dropped before any text check, e.g. level 1 with
        // logLevel 2.
        if (dataEntity.level < logLevel) {
            return false
        }
        return checkMsg(dataEntity, constraint)
    }

    fun filter(logLevel: Int, constraint: String?) {
        this.logLevel = logLevel
        filter.filter(constraint)
    }

    private fun checkMsg(entity: ConsoleLog, constraint: CharSequence?): Boolean {
        // A null or empty constraint keeps every entry. Otherwise an entry with a null messageStr
        // never matches.
        return TextUtils.isEmpty(constraint) || entity.messageStr != null && StarkStringUtils.containsIgnoreCase(entity.messageStr, constraint?.toString())
    }
}
