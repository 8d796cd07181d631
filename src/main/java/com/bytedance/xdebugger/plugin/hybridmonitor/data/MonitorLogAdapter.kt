/*
 * Shows monitor log items from ContainerInfoStore, colouring each row by its level. A long press
 * copies the item's message to the clipboard and shows a toast. Filtering, the size cap and the
 * change notifications come from FilterAdapter, which this class extends with ContainerInfoStore
 * as its model.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data

import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.ui.BaseViewHolder
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.info.MonitorLogItem

/**
 * Contains the UI for showing individual [MonitorLogItem]s
 */
class MonitorLogAdapter : FilterAdapter<MonitorLogItem>(
        model = ContainerInfoStore,
), View.OnClickListener, View.OnLongClickListener {

  init {
    // Registers the item layout for view type 0.
    registerLayout(0, R.layout.xdebugger_monitor_hybrid_monitor_sdk_log_item)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as BaseViewHolder
    bindLogItem(viewHolder, position)
  }

  fun bindLogItem(viewHolder: BaseViewHolder, position: Int) {
    runCatching {
      // The return exits bindLogItem, because runCatching is inline, so a null item leaves the row
      // unbound.
      val logItem: MonitorLogItem = items[position] ?: return

      val logTag = viewHolder.getView(R.id.log_tag) as TextView
      logTag.text = logItem.level

      val logLevel = logItem.level
      // Only "D", "E", "I" and "W" are matched; any other level keeps whatever background and text
      // colour the recycled row last had.
      when (logLevel) {
        "D" -> logTag.setBackgroundResource(R.drawable.xdebugger_monitor_rounded_rect_borderless)
        "E" -> logTag.setBackgroundResource(R.drawable.xdebugger_monitor_rounded_rect_red)
        "I" -> logTag.setBackgroundResource(R.drawable.xdebugger_monitor_rounded_rect_grey)
        "W" -> logTag.setBackgroundResource(R.drawable.xdebugger_monitor_rounded_rect_yellow)
      }

      val logTextView = viewHolder.getView(R.id.log_text) as TextView

      logTextView.text = logItem.message

      when (logLevel) {
        "D" -> logTextView.setTextColor(Color.BLACK)
        "E" -> logTextView.setTextColor(Color.RED)
        "I" -> logTextView.setTextColor(Color.DKGRAY)
        "W" -> logTextView.setTextColor(Color.YELLOW)
      }

      // The item is stored as the tag so the long-click handler can find the item without knowing
      // its position.
      viewHolder.itemView.setOnLongClickListener(this)
      viewHolder.itemView.tag = logItem
    }.onFailure { XDBLog.d("HybridDevtool", it) }
  }

  override fun onClick(v: View?) {
    // A plain click copies the message exactly as a long press does.
    onLongClick(v)
  }

  //剪切板的复制功能
  override fun onLongClick(v: View?): Boolean {
    if (v == null) {
      return false
    }

    val logItem = v.tag as? MonitorLogItem
    logItem?.let {
      val context = v.context
      // Copies with the pressed view's context; the toast uses the RecyclerView's context.
      if (SystemUtils.copyText(context, it.message)) {
        val context = getRecyclerView()?.context
        Toast.makeText(context, "Copy Success!", Toast.LENGTH_LONG).show()
      } else {
        val context = getRecyclerView()?.context
        Toast.makeText(context, "Copy failed！", Toast.LENGTH_LONG).show()
      }
    }
    // Returns false even after copying, so the long click is reported as not consumed.
    return false
  }
}
