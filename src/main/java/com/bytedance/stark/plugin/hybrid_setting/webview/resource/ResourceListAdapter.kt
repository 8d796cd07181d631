/*
 * Shows a filterable list of captured resource records in a RecyclerView, where tapping a row
 * expands a detail panel built from the record's request and data fields. The adapter keeps its
 * own filtered copy in list. filter and refresh rebuild that copy from a full source list, while
 * addItem appends only records that pass the current from and key. The view holder rebuilds the
 * detail panel on every bind while a record is expanded, choosing a sub-layout per field by key
 * name and value type. A row tap flips the record's isExpanded flag and asks the adapter to rebind
 * that position.
 */
package com.bytedance.stark.plugin.hybrid_setting.webview.resource

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ies.stark.core.resource.IDiagnoseResourceService
import com.bytedance.ies.stark.core.resource.IDiagnoseViewService
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.ui.TitleBar
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.ies.stark.util.StarkJsonUtil
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.stark.plugin.hybrid_setting.R

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor's list is copied without filtering, which matches filterItem anyway because from
 * and key start as null and so reject nothing.
 */
internal class ResourceListAdapter(infoList: List<ResourceInfo>): RecyclerView.Adapter<ResourceListAdapter.ResourceViewHolder>() {

    /**
     * Source filter: null, empty or "ALL" turns it off; otherwise it must appear, ignoring case,
     * somewhere in the string form of a record's from.
     */
    var from: String? = null
    /**
     * URL filter: null or empty turns it off; otherwise it must appear, ignoring case, in the
     * record's url.
     */
    var key: String? = null
    /**
     * The records currently shown; holder positions index into this list, not into any source
     * list.
     */
    var list: MutableList<ResourceInfo> = mutableListOf()

    init {
        list.clear()
        list.addAll(infoList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.xdebugger_hybrid_setting_webview_resource_item, parent, false)
        return ResourceViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        // The adapter is passed in so the holder's tap listener can request a rebind of its own
        // row.
        holder.bindHolder(this, list[position], position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Refilters only when from or key actually changed, so calling it again with the same criteria
     * and a newer list does nothing; use refresh to pick up new data under unchanged criteria.
     */
    fun filter(list: List<ResourceInfo>, from: String, key: String) {
        if(this.from != from || this.key != key){
            this.from = from
            this.key = key
            refresh(list)
        }
    }

    /**
     * Replaces the whole content and signals a full data change, with no diffing of old against
     * new rows.
     */
    fun refresh(infoList: List<ResourceInfo>) {
        val listResult = infoList.filter { filterItem(it) }
        list.clear()
        list.addAll(listResult)
        notifyDataSetChanged()
    }

    /**
     * A matching record goes at the end, so with 5 rows shown the insertion is notified at
     * position 4; a record that fails the filter is dropped and only shows up after a later
     * refresh whose list contains it.
     */
    fun addItem(info: ResourceInfo) {
        if(filterItem(info)) { //符合条件再展示
            list.add(info)
            notifyItemInserted(list.size - 1)
        }
    }

    /**
     * Finds the row by equality and rebinds only the first match; the stored entry is not
     * replaced, so this only shows changes made to that same record object.
     */
    fun updateItem(info: ResourceInfo) {
        val index = list.indexOf(info)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * Both checks must pass. Example: from "doc" matches a from of "Document"; with key "js", a
     * record whose url is null is rejected, because the null-safe contains yields null and null !=
     * true.
     */
    private fun filterItem(info: ResourceInfo): Boolean {
        if (from != "ALL" && !from.isNullOrEmpty() && !info.from.toString().contains(from!!, true)) {
            return false
        }

        if (!key.isNullOrEmpty() && info.url?.contains(key!!, true) != true) {
            return false
        }
        return true
    }

    /**
     * The four child views are looked up once per holder and reused across binds.
     */
    internal class ResourceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val tvPath: TextView = itemView.findViewById(R.id.tv_path)
        private val tvFrom: TextView = itemView.findViewById(R.id.tv_from)
        private val llPre: LinearLayout = itemView.findViewById(R.id.ll_pre)
        private val llDetail: LinearLayout = itemView.findViewById(R.id.ll_detail)


        /**
         * i is the bound position; the tap listener uses it to rebind this row.
         */
        fun bindHolder(adapter: ResourceListAdapter, event: ResourceInfo, i: Int) {

            // Only the path part of the url is shown in the collapsed row.
            tvPath.text = Uri.parse(event.url).path
            tvFrom.text = event.from

            // When expanded, the detail panel is rebuilt from scratch on each bind rather than
            // kept between binds.
            if (event.isExpanded) {

                // Holders are recycled between records, so without clearing, rows from the
                // previously bound record would pile up under this one.
                llDetail.removeAllViews() //清空之后再填充

                //插入自定义的view，比如加一个诊断的入口
                try {
                    // The diagnose button appears only if the service is registered and accepts
                    // this record's originResponse; any throwable here is logged and the remaining
                    // detail rows are still added.
                    ServiceManager.getService(IDiagnoseResourceService::class.java)?.let {
                        if (it.isNeedToShowDiagnose(event.originResponse)) {

                            val button = Button(llDetail.context)
                            button.text = "Diagnose Resource"
                            button.isAllCaps = false
                            // On click, the view service receives the panel's context, the
                            // resource service builds a diagnose view for the top activity, and
                            // the callback collapses that view again.
                            button.setOnClickListener {
                                val viewService =
                                    ServiceManager.getService(IDiagnoseViewService::class.java)
                                viewService?.setContext(llDetail.context)
                                val view = ServiceManager.getService(IDiagnoseResourceService::class.java)
                                    ?.generateDiagnoseView(
                                        event.originResponse,
                                        Stark.topActivity()!!
                                    ) {
                                        viewService?.collapse() //关闭诊断页面
                                    }
                                viewService?.expand(view!!)  //展示诊断页面
                            }
                            llDetail.addView(button)
                        }
                    }
                } catch (e: Throwable) {
                    XDBLog.d("devtool", "try to add diagnose view but: $e")
                }

                //根据数据，将对应的内容展示到view中

                if (event.request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The url, method and headers rows come before the data fields, and only when
                    // a request exists and the API level is at least LOLLIPOP.
                    addItemView(llDetail, "url", event.url)
                    addItemView(llDetail, "method", event.request?.method)
                    // Headers are turned into a JSON string and parsed back into a JSONObject so
                    // addItemView renders them as a JSON tree.
                    addItemView(llDetail, "headers", JSONObject(StarkJsonUtil.toJson(event.request?.requestHeaders)))
                }

                // Each data key becomes one row in the order keys() returns them, and addItemView
                // picks the layout from the key and value type.
                val data = event.data
                data?.keys()?.forEach { key ->
                    addItemView(llDetail, key, data.opt(key))
                }

                llDetail.visibility = View.VISIBLE
            } else {
                llDetail.visibility = View.GONE
            }

            // The listener is set again on every bind; flipping isExpanded and notifying the row
            // makes bindHolder run again and either build or hide the panel.
            llPre.setOnClickListener {
                event.isExpanded = !event.isExpanded
                adapter.notifyItemChanged(i)
            }
        }

        /**
         * Branches are checked in order: a button row for "monitor", or for "url" when the debug
         * activity class resolved; a version row for "gecko" or "gecko_info" with a JSONObject
         * value; a JSON tree for any other JSONObject or JSONArray; otherwise a plain key/value
         * row. Views are inflated without a parent and get their layout params from addView.
         */
        private fun addItemView(layout: LinearLayout, key: String, value: Any?) {

            //monitor 添加自定义的入口
            //url 统一使用cdn debug tool替代显示
            val view : View

            if (key == "monitor" || (key == "url" && cdnDisplayClass != null)) {
                view = LayoutInflater.from(layout.context).inflate(R.layout.xdebugger_hybrid_setting_resource_subitem_with_button, null)
                view.findViewById<TextView>(R.id.tv_view_key).text = key
                // Only String values are written into the value text; any other value leaves the
                // layout's own text.
                if (value is String) {
                    view.findViewById<TextView>(R.id.tv_view_value).text = value as String
                }
                view.findViewById<TextView>(R.id.tv_view_btn).setOnClickListener {
                    // For "url", the debug activity opens with the url as an extra when the value
                    // is a String; any failure to start it is swallowed.
                    if (key == "url") {
                        try {
                            val cls = cdnDisplayClass
                            if (cls != null) {
                                val cdnDebugIntent = Intent(layout.context, cls)
                                if (value is String) {
                                    cdnDebugIntent.putExtra("url", value as String)
                                }
                                layout.context.startActivity(cdnDebugIntent)
                            }
                        } catch (e: Throwable) {
                        }
                    } else {
                        // For "monitor", the value is shown as a fully expanded JSON tree in a
                        // modal panel, and the title bar's back button dismisses that panel.
                        val custom = LayoutInflater.from(layout.context).inflate(R.layout.xdebugger_hybrid_setting_monitor_view, null)
                        custom.findViewById<TitleBar>(R.id.monitor_title_bar).setTitle("Monitor")
                        custom.findViewById<TitleBar>(R.id.monitor_title_bar).setTitleColor(layout.context.resources.getColor(com.bytedance.ies.stark.R.color.stark_white))
                        custom.findViewById<TitleBar>(R.id.monitor_title_bar).setLeftImageResource(com.bytedance.ies.stark.R.drawable.stark_ic_back)
                        custom.findViewById<JsonViewLayout>(R.id.layout_json_monitor).bindJson(StarkJsonUtil.toJson(value))
                        custom.findViewById<JsonViewLayout>(R.id.layout_json_monitor).expandAll()

                        val activity = HybridDevTool.topActivity()
                        val params = ViewUtil.DebugPanelParams()
                        // The panel is given the full display height in pixels.
                        params.height = layout.context.resources.displayMetrics.heightPixels
                        params.isModal = true
                        val dialog = ViewUtil.showDebugPanel(
                            activity,
                            content = custom,
                            params = params
                        )
                        custom.findViewById<TitleBar>(R.id.monitor_title_bar).setLeftClickListener {
                            dialog?.dismiss()
                        }
                    }
                }
            } else if ((key == "gecko" || key == "gecko_info") && value is JSONObject) {
                // Both buttons start activities named by string, taking resDir, channel and ak
                // from the JSON value, and do nothing when there is no top activity; errors are
                // ignored.
                view = LayoutInflater.from(layout.context).inflate(R.layout.xdebugger_hybrid_setting_resource_subitem_gecko, null)
                view.findViewById<TextView>(R.id.tv_version_btn).setOnClickListener {
                    try {
                        val activity = HybridDevTool.topActivity()
                        if (activity != null) {
                            val intent = Intent()
                            intent.setClassName(layout.context, "com.bytedance.geckox.debugtool.ui.GeckoLocalFileActivity")
                            // The extra lists resDir's entries, directories first, as ordered by
                            // orderByName.
                            intent.putStringArrayListExtra("file", orderByName(File(value.optString("resDir"))))
                            intent.putExtra("type", "type_channel")
                            intent.putExtra("query", value.optString("channel"))
                            activity.startActivity(intent)
                        }
                    } catch (e: Throwable) {
                        // ignore
                    }

                }
                view.findViewById<TextView>(R.id.tv_update).setOnClickListener {
                    try {
                        val activity = HybridDevTool.topActivity()
                        if (activity != null) {
                            val intent = Intent()
                            intent.setClassName(layout.context, "com.bytedance.geckox.debugtool.ui.GeckoXUpdateTargetChannelActivity")
                            intent.putExtra("accessKey", value.optString("ak"))
                            intent.putExtra("channel", value.optString("channel"))
                            intent.putExtra("resDir", value.optString("resDir"))
                            activity.startActivity(intent)
                        }
                    } catch (e: Throwable) {
                        // ignore
                    }

                }
                // Reads "version" and falls back to "channelVersion", then to 0; e.g.
                // {"channelVersion": 12} shows "12".
                view.findViewById<TextView>(R.id.tv_version).text = value.optLong("version", value.optLong("channelVersion")).toString()

                // "gecko_info" also gets a full JSON tree, added before the version row so the
                // tree appears above it.
                if (key == "gecko_info") {
                    val custom = LayoutInflater.from(layout.context).inflate(R.layout.xdebugger_hybrid_setting_resource_subitem_json, null)
                    custom.findViewById<TextView>(R.id.xdb_web_json_key).text = key

                    custom.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).bindJson(value)
                    custom.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).expandFirst()

                    // The tag starts null, so the first tap collapses and sets it to true, and the
                    // next tap expands again.
                    custom.findViewById<TextView>(R.id.xdb_web_json_key).setOnClickListener {
                        if (custom.findViewById<TextView>(R.id.xdb_web_json_key).tag == true) {
                            custom.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).expandAll()
                            custom.findViewById<TextView>(R.id.xdb_web_json_key).tag = false
                        } else {
                            custom.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).collapseAll()
                            custom.findViewById<TextView>(R.id.xdb_web_json_key).tag = true
                        }
                    }
                    // This tree is added first so it sits above the version row.
                    layout.addView(custom)
                }
                layout.addView(view)
                // The version row is already added here; falling through to the shared addView
                // below would add it twice.
                return
            } else if (value is JSONObject || value is JSONArray) {
                view = LayoutInflater.from(layout.context).inflate(R.layout.xdebugger_hybrid_setting_resource_subitem_json, null)
                view.findViewById<TextView>(R.id.xdb_web_json_key).text = key

                view.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).bindJson(value)
                // Only the first level starts expanded; tapping the key toggles between all
                // expanded and all collapsed.
                view.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).expandFirst()

                view.findViewById<TextView>(R.id.xdb_web_json_key).setOnClickListener {
                    if (view.findViewById<TextView>(R.id.xdb_web_json_key).tag == true) {
                        view.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).expandAll()
                        view.findViewById<TextView>(R.id.xdb_web_json_key).tag = false
                    } else {
                        view.findViewById<JsonViewLayout>(R.id.xdb_web_json_value).collapseAll()
                        view.findViewById<TextView>(R.id.xdb_web_json_key).tag = true
                    }
                }
            } else {
                view = LayoutInflater.from(layout.context).inflate(R.layout.xdebugger_hybrid_setting_resource_subitem, null)
                view.findViewById<TextView>(R.id.xdb_web_tv_key).text = key
                // The size is formatted only when the value is a Long; any other type counts as 0.
                // Example: 2048L gives "2.00KB".
                val valueStr = if (key == "size") {
                    val length = value as? Long ?: 0L
                    String.format("%.2fKB", length / 1024.0f)
                } else {
                    value.toString()
                }
                view.findViewById<TextView>(R.id.xdb_web_tv_value).text = valueStr
                // The tag starts null, so the first tap makes the value single-line and the next
                // tap lets it wrap again.
                view.findViewById<TextView>(R.id.xdb_web_tv_key).setOnClickListener {
                    if (view.findViewById<TextView>(R.id.xdb_web_tv_key).tag == true) {
                        view.findViewById<TextView>(R.id.xdb_web_tv_value).isSingleLine = false
                        view.findViewById<TextView>(R.id.xdb_web_tv_key).tag = false
                    } else {
                        view.findViewById<TextView>(R.id.xdb_web_tv_value).isSingleLine = true
                        view.findViewById<TextView>(R.id.xdb_web_tv_key).tag = true
                    }
                }
            }
            layout.addView(view)
        }

        /**
         * Directories sort before files, and each group is ordered by name with case-sensitive
         * String.compareTo. When listFiles returns null, for instance for a missing path or a
         * plain file, the result is empty.
         */
        private fun orderByName(file: File): ArrayList<String> {
            val list = ArrayList<String>()
            val files = file.listFiles()
            if (files != null) {
                files.sortedWith(Comparator { o1, o2 ->
                    when {
                        o1.isDirectory && o2.isFile -> -1

                        o1.isFile && o2.isDirectory -> 1

                        else -> o1.name.compareTo(o2.name)
                    }
                }
                ).forEach {
                    list.add(it.absolutePath)
                }
            }
            return list
        }
    }

    companion object {
        /**
         * Resolved once, when the companion is first used; the value is null when the class cannot
         * be loaded, and then "url" falls through to the other row types.
         */
        private val cdnDisplayClass: Class<*>? = runCatching {
            Class.forName("com.bytedance.forest_debug_tool.ForestCDNDebugActivity")
        }.getOrNull()
    }
}
