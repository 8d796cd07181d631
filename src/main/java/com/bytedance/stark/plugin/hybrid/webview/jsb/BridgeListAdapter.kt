/*
 * Shows recorded JSB calls and events in a RecyclerView, keeping only those that match a type
 * filter and a method-name substring. Callers feed it through filter, which re-filters a full list
 * when the criteria change, or through the two refresh overloads, which add or replace one request
 * or rebuild the whole list. Each row's BridgeViewHolder formats timing and colours the row by a
 * success check on the response JSON. It also expands or collapses a detail panel; tapping the
 * header flips the request's isExpanded flag and asks the adapter to rebind that position.
 */
package com.bytedance.stark.plugin.hybrid.webview.jsb

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.core.jsb.JsbRequest
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.ies.stark.util.Task
import java.text.SimpleDateFormat

/**
 * The adapter clears, refills and edits this list in place, so the list instance the caller passes
 * in changes along with it.
 */
class BridgeListAdapter(var list: MutableList<JsbRequest>) :
    RecyclerView.Adapter<BridgeListAdapter.BridgeViewHolder>() {

    /**
     * type and key hold the active filter; they start null and change only through filter, which
     * compares against them to detect a change.
     */
    var type: String? = null
    var key: String? = null
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BridgeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.xdebugger_hybrid_webview_bridge_item, null)
        return BridgeViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: BridgeViewHolder, position: Int) {
        holder.bindHolder(this, list[position], position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Re-filters only when type or key differ from the stored pair; calling again with the same
     * pair does nothing even if list holds new requests, so single new items go through
     * refresh(JsbRequest).
     */
    fun filter(list: List<JsbRequest>, type: String, key: String) {
        if ((this.type != type) || (this.key != key)) {
            this.type = type
            this.key = key
            refresh(list)
        }
    }

    /**
     * "All" admits any name, "Network" needs "request" or "fetch" in the method name, and any
     * other type needs "prefetch"; the name must then contain key. For example, type "Network"
     * with key "user" admits "fetch_user" but not "prefetch_data". A null method name fails every
     * type but "All", and with "All" and a non-empty key it is matched as the text "null".
     */
    private fun isValid(request: JsbRequest): Boolean {
        var type = true
        if (this.type != "All") {
            type = if (this.type == "Network") {
                request.methodName?.contains("request") == true || request.methodName?.contains(
                    "fetch"
                ) == true
            } else {
                request.methodName?.contains("prefetch") == true
            }
        }
        if (!type)
            return false
        if (key.isNullOrEmpty())
            return true
        return request.methodName.toString().contains(key!!)
    }

    /**
     * indexOf relies on JsbRequest equality, so an equal request is replaced in its slot and only
     * that row is rebound, while a new one is appended and reported as inserted at the end. A
     * request that fails the filter leaves the list untouched.
     */
    fun refresh(jsbCall: JsbRequest) {
        if (isValid(jsbCall)) {
            val index = list.indexOf(jsbCall)
            if (index == -1) {
                list.add(jsbCall)
                notifyItemInserted(list.size - 1)
            } else {
                list[index] = jsbCall
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Replaces the contents with the given requests that pass isValid, then posts a full
     * notifyDataSetChanged through Task.runOnUiThread.
     */
    fun refresh(list: List<JsbRequest>) {
        val newList = list.filter {
            isValid(it)
        }
        this.list.clear()
        this.list.addAll(newList)
        Task.runOnUiThread {
            this.notifyDataSetChanged()
        }
    }

    class BridgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
        private val tvMethod: TextView = itemView.findViewById(R.id.tv_method)
        private val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
        private val tvCostTime: TextView = itemView.findViewById(R.id.tv_cost_time)
        private val tvParams: JsonViewLayout = itemView.findViewById(R.id.tv_params)
        private val llParams: LinearLayout = itemView.findViewById(R.id.ll_params)
        private val tvData: JsonViewLayout = itemView.findViewById(R.id.tv_data)
        private val tvError: JsonViewLayout = itemView.findViewById(R.id.tv_error)
        private val llData: LinearLayout = itemView.findViewById(R.id.ll_data)
        private val llError: LinearLayout = itemView.findViewById(R.id.ll_error)
        private val llPre: LinearLayout = itemView.findViewById(R.id.ll_pre)
        private val llDetail: LinearLayout = itemView.findViewById(R.id.ll_detail)
        private val tvKeyParams: TextView = itemView.findViewById(R.id.tv_key_params)
        private val tvKeyData: TextView = itemView.findViewById(R.id.tv_key_data)
        private val tvKeyError: TextView = itemView.findViewById(R.id.tv_key_error)

        private val llNamespace: LinearLayout = itemView.findViewById(R.id.ll_namespace)
        private val tvNameSpace: TextView = itemView.findViewById(R.id.tv_namespace)

        private val llRunningMainThread: LinearLayout = itemView.findViewById(R.id.ll_running_main_thread)
        private val tvIsRunningMainThread: TextView = itemView.findViewById(R.id.tv_isRunningMainThread)

        private val tvClassName: TextView = itemView.findViewById(R.id.tv_class)
        private val llClassName: LinearLayout = itemView.findViewById(R.id.ll_classname)


        /**
         * Start times are shown as a 24-hour time of day, with no date.
         */
        private val dateFormat = SimpleDateFormat("HH:mm:ss")

        /**
         * Each key label toggles its JSON view between fully collapsed and first level expanded.
         */
        init {

            toggleSingleLine(tvKeyParams, tvParams)
            toggleSingleLine(tvKeyData, tvData)
            toggleSingleLine(tvKeyError, tvError)
        }

        /**
         * Events show "--" as cost and use the success colour; calls show elapsed time and turn
         * red when the response JSON signals failure. Expanded events show only the data section,
         * while expanded calls show params, optional thread and namespace rows, and either data or
         * error depending on isSuccess.
         */
        fun bindHolder(adapter: BridgeListAdapter, event: JsbRequest, position: Int) {
            if (event.type == "event") {
                tvCostTime.text = "--"
            } else {
                tvCostTime.text = getCostTimeStr(event)
            }
            tvMethod.text = event.methodName
            tvStartTime.text = dateFormat.format(event.startTime)
            if (event.className.isNullOrEmpty()) {
                llClassName.visibility = View.GONE
            } else {
                llClassName.visibility = View.VISIBLE
                tvClassName.text = event.className
            }
            val rawData = event.getResponse()?.getRawData()
            var isSuccess = true
            // Events and calls without a response JSON always count as successful. For example
            // {"code": -1} marks failure, while {"code": -1, "status": "success"} or {"code": 0}
            // stays successful.
            if ((event.type != "event") && event.getResponse() != null && rawData != null) {
                // A negative code means failure, unless the status says "success"
                if (((rawData.has("code") && rawData.optInt("code") < 0)
                    || (rawData.has("status_code") && rawData.optInt("status_code") < 0)
                    || (rawData.has("statusCode") && rawData.optInt("statusCode") < 0))
                    && (!rawData.has("status") || "success" != rawData.optString("status"))
                ) {
                    isSuccess = false
                }
            }
            if (event.type == "event") {
                tvTag.text = "Event"
                tvTag.setTextColor(Color.parseColor("#448aa9"))
            } else {
                tvTag.text = "Call"
                tvTag.setTextColor(Color.parseColor("#fba856"))
            }
            if (isSuccess) {
                if (event.type == "event") {
                    tvMethod.setTextColor(itemView.resources.getColor(R.color.stark_success))
                    tvStartTime.setTextColor(itemView.resources.getColor(R.color.stark_success))
                    tvCostTime.setTextColor(itemView.resources.getColor(R.color.stark_success))
                } else {
                    tvMethod.setTextColor(itemView.resources.getColor(R.color.stark_text))
                    tvStartTime.setTextColor(itemView.resources.getColor(R.color.stark_text))
                    tvCostTime.setTextColor(itemView.resources.getColor(R.color.stark_text))
                }
            } else {
                tvMethod.setTextColor(itemView.resources.getColor(R.color.stark_danger))
                tvStartTime.setTextColor(itemView.resources.getColor(R.color.stark_danger))
                tvCostTime.setTextColor(itemView.resources.getColor(R.color.stark_danger))
            }
            // Visibilities are set in both branches because recycled holders keep the previous
            // row's state.
            if (event.isExpanded) {
                if (event.type == "event") {
                    if (event.getResponse()?.getRawData() != null) {
                        tvData.bindJson(event.getResponse()?.getRawData())
                        tvData.expandFirst()
                    }
                    llNamespace.visibility = View.GONE
                    llRunningMainThread.visibility = View.GONE
                    llParams.visibility = View.GONE
                    llError.visibility = View.GONE
                    llData.visibility = View.VISIBLE
                } else {
                    tvParams.bindJson(event.params)
                    tvParams.expandFirst()
                    llParams.visibility = View.VISIBLE

                    if (event.isRunningMainThread != null) {
                        llRunningMainThread.visibility = View.VISIBLE
                        tvIsRunningMainThread.text = event.isRunningMainThread.toString()
                    } else {
                        llRunningMainThread.visibility = View.GONE
                    }

                    if (event.namespace.isNullOrEmpty()) {
                        llNamespace.visibility = View.GONE
                    } else {
                        llNamespace.visibility = View.VISIBLE
                        tvNameSpace.text = event.namespace
                    }

                    if (isSuccess) {
                        llData.visibility = View.VISIBLE
                        llError.visibility = View.GONE
                        tvData.bindJson(rawData)
                        tvData.expandFirst()
                    } else {
                        llData.visibility = View.GONE
                        llError.visibility = View.VISIBLE
                        tvError.bindJson(rawData)
                        tvError.expandFirst()
                    }
                }
                // The sdk text is always set when expanded, while the app id row hides when appId
                // is null or empty.
                itemView.findViewById<TextView>(R.id.tv_sdk).text = event.sdk
                if (event.appId.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.ll_app_id).visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.ll_app_id).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_app_id).text = event.appId
                }
                llDetail.visibility = View.VISIBLE
            } else {
                llDetail.visibility = View.GONE
                llNamespace.visibility = View.GONE
                llRunningMainThread.visibility = View.GONE
            }
            // The listener is replaced on every bind, so it toggles the request currently bound.
            llPre.setOnClickListener {
                event.isExpanded = !event.isExpanded
                // position is from the last bind, so this refreshes that slot even if the
                // list has moved since.
                adapter.notifyItemChanged(position)
            }
        }

        /**
         * The label's tag records the collapsed state: it starts null, so the first tap collapses
         * everything and sets true, and the next tap expands the first level again and sets false.
         */
        private fun toggleSingleLine(view: TextView, layout: JsonViewLayout) {
            view.setOnClickListener {
                if (it.tag == true) {
                    layout.expandFirst()
                    it.tag = false
                } else {
                    layout.collapseAll()
                    it.tag = true
                }
            }
        }

        /**
         * Returns "" when there is no response or its end time is 0. Durations up to 1000 ms print
         * as milliseconds, longer ones as seconds to two decimals: start 1000 and end 2500 give
         * 1500 ms, shown as "1.50s", while exactly 1000 gives "1000ms".
         */
        private fun getCostTimeStr(request: JsbRequest?): String {
            val endTime = request?.getResponse()?.getEndTime() ?: return ""
            if (endTime == 0L) {
                return ""
            }
            val duration = endTime - request.startTime
            val msStr = duration.toString() + "ms"
            if (duration > 1000) {
                val secondsStr = String.format("%.2f", duration / 1000f) + "s"
                return secondsStr
            }
            return msStr
        }
    }
}
