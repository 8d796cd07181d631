/*
 * Shows the props map stored for the current target view as a list of read-only key/value rows,
 * under a header with the page URL, a sort toggle and a refresh button. onShowPluginView inflates
 * the layout once, wires the search controls through bindView, and then calls initData to rebuild
 * the rows. Each rebuild resets the search state and refills propsKeyValueEditTextList, which
 * searchText scans with a regular expression and steps through. Props live in the shared
 * WebViewMonitor.propsMap, keyed by the target view's hashCode (0 when there is no view). Refresh
 * reloads the WebView and sends the map to the remote side as a set_props message.
 */
package com.bytedance.stark.plugin.hybrid.webview.props

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ies.stark.core.container.IContainerService
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.NReflectUtils
import com.bytedance.ies.stark.util.StarkJsonUtil
import com.bytedance.ies.stark.util.ToastUtils
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import com.bytedance.stark.plugin.hybrid.webview.props.GlobalPropsPlugin.SearchResult
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class GlobalPropsPluginModule : BasePluginModule() {

    /**
     * Null until onShowPluginView inflates it; initData returns at once while it is null, and
     * every later lookup goes through it.
     */
    var contentView: View? = null
        private set

    /**
     * When true, rows are built from a key-sorted copy of the props, and the stored map keeps its
     * own order.
     */
    private var isSorted = false

    /**
     * Index into searchResultList of the highlighted match; searchText wraps it so it stays within
     * 0..size-1 whenever results exist.
     */
    private var searchStep = 0

    /**
     * Shared map from WebViewMonitor, keyed by a view's hashCode; reads here and writes in
     * setPropsMap use the same key scheme.
     */
    private val propsMap = WebViewMonitor.propsMap

    /**
     * Holds the key field and then the value field of each row, in row order, so its size is twice
     * the number of entries shown.
     */
    private val propsKeyValueEditTextList = arrayListOf<EditText>()

    /**
     * Last query that was searched; searchText recomputes matches only when the search box text
     * differs from it.
     */
    private var searchValue = ""

    private val searchResultList = arrayListOf<SearchResult>()

    /**
     * Runs once, right after inflation; contentView is already assigned then, so the lookups find
     * the inflated children.
     */
    private fun bindView(view: View) {
        contentView?.findViewById<TextView?>(R.id.tv_search_next)?.setOnClickListener {
            searchText(1)
        }

        contentView?.findViewById<TextView?>(R.id.tv_search_pre)?.setOnClickListener {
            searchText(-1)
        }

        // Returning true consumes every editor action, not only search; a search action re-runs
        // the query (step 0) and hides the keyboard.
        contentView?.findViewById<EditText?>(R.id.edit_search)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText(0)
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            true
        }

        contentView?.findViewById<TextView?>(R.id.tv_container_name)?.let {
            it.text = "页面容器类型：${getContainerName()}"
        }
    }

    fun initData() {
        if (contentView == null) {
            return
        }

        // Search state is cleared because the rows are about to be replaced, and old results would
        // point at removed EditTexts.
        propsKeyValueEditTextList.clear()

        searchResultList.clear()

        searchStep = 0

        searchValue = ""

        contentView!!.findViewById<LinearLayout>(R.id.ll_global_props).let {
            // Removes the header as well as the rows, so both are recreated below.
            it.removeAllViews()

            contentView?.findViewById<TextView?>(R.id.tv_search_count)?.let {
                it.text = "0/0"
            }

            val header = View.inflate(
                contentView!!.context,
                R.layout.xdebugger_hybrid_webview_props_header,
                null
            )

            header.findViewById<TextView>(R.id.tv_props_header).let {
                val target = this.target
                // Only a WebView target has a URL to show; for any other target the header text is
                // set to null.
                it.text = if (target is WebView) {
                    target.url
                } else null
            }

            header.findViewById<TextView?>(R.id.tv_web_refresh)?.also {
                it.setOnClickListener {
                    val target = this.target
                    if (target is WebView) {
                        try {
                            target.apply {
                                // Writes the stored map back under the same key before reloading.
                                if (propsMap[hashCode()] != null) setPropsMap(
                                    this as View?,
                                    propsMap[hashCode()]!!
                                )
                            }.reload()

                            // After the reload, the same map is serialized to JSON and sent on the
                            // "xdb_globalprops" channel with type set_props and a millisecond
                            // timestamp string; the toast appears only if no exception was thrown
                            // before it.
                            if (propsMap[target.hashCode()] != null) {
                                val json = JSONObject().apply {
                                    put("type", "set_props")

                                    val propsData = propsMap[target?.hashCode() ?: 0]!!.toMap()
                                    put("data", JSONObject(StarkJsonUtil.toJson(propsData)))

                                    put(
                                        "timestamp",
                                        System.currentTimeMillis().toString()
                                    )
                                }

                                WebViewMonitor.sendMsgToRemote(
                                    "xdb_globalprops",
                                    json.toString(),
                                    target as? WebView
                                )
                            }

                            ToastUtils.showShort("配置已生效")
                        } catch (t: Exception) {
                        }
                    }
                }
            }

            // Accent colour marks the sort toggle as active.
            header.findViewById<TextView>(R.id.tv_sort)
                .setTextColor(
                    contentView!!.context.resources.getColor(if (isSorted) R.color.stark_accent else R.color.stark_text)
                )

            header.findViewById<TextView>(R.id.tv_sort).setOnClickListener {
                // Toggling rebuilds every row through initData, which also resets any search in
                // progress.
                isSorted = !isSorted
                initData()
            }

            it.addView(header, LinearLayout.LayoutParams(-1, -2))

            // Same key scheme as setPropsMap: the target's hashCode when it is a View, else 0.
            val propsData = propsMap[(target as? View)?.hashCode() ?: 0]

            val targetPropsDataMap =
                if (isSorted) propsData?.toSortedMap() else propsData

            targetPropsDataMap?.apply {
                entries.forEach {
                    val item = View.inflate(
                        contentView!!.context,
                        R.layout.xdebugger_hybrid_webview_props_item,
                        null
                    )

                    item.findViewById<EditText?>(R.id.tv_props_key).apply {
                        item.findViewById<EditText>(R.id.tv_props_key)
                            .setText(it.key)

                        // Removing the key listeners makes both fields read-only while their text
                        // can still be selected and searched.
                        item.findViewById<EditText>(R.id.tv_props_key)
                            .keyListener = null

                        item.findViewById<EditText>(R.id.tv_props_value)
                            .keyListener = null

                        // Maps and lists become JSON indented by 4 spaces; other values use
                        // toString.
                        var strValue = formatJson(it.value)

                        // Text longer than 5000 characters is cut to its first 5000, and that
                        // value field is disabled; a 7000-character value shows only characters
                        // 0..4999.
                        if (strValue.isNotEmpty() && strValue.length > 5000) {
                            strValue = strValue.substring(0, 5000)

                            item.findViewById<EditText>(R.id.tv_props_value)
                                .isEnabled = false
                        }

                        item.findViewById<EditText?>(R.id.tv_props_value)!!.apply {
                            ViewUtil.setTextAsync(this, strValue)
                        }

                        // Tapping the key toggles its value between single-line and multi-line,
                        // with the tag holding the current state; the tag starts null, so the
                        // first tap switches to single-line.
                        item.findViewById<EditText?>(R.id.tv_props_key)!!.setOnClickListener {
                            val isCurrentSingleLine =
                                item.findViewById<EditText>(R.id.tv_props_value).tag == true
                            if (isCurrentSingleLine) {
                                item.findViewById<EditText>(R.id.tv_props_value)
                                    .setSingleLine(false)
                                item.findViewById<EditText>(R.id.tv_props_value).tag =
                                    false
                            } else {
                                item.findViewById<EditText>(R.id.tv_props_value)
                                    .setSingleLine(true)
                                item.findViewById<EditText>(R.id.tv_props_value).tag =
                                    true
                            }
                        }
                    }

                    contentView?.findViewById<LinearLayout?>(R.id.ll_global_props)
                        ?.addView(
                            item, LinearLayout.LayoutParams(-1, -2)
                        )

                    propsKeyValueEditTextList.add(item.findViewById(R.id.tv_props_key))
                    propsKeyValueEditTextList.add(item.findViewById(R.id.tv_props_value))
                }
            }
        }
    }

    /**
     * @param step -1 上一个， 0-重新搜索，1-下一个
     */
    private fun searchText(step: Int) {
        // A changed query rebuilds the results and starts at the first match, ignoring step; the
        // same query moves by step with wrap-around. With 3 results, "next" from index 2 gives 3,
        // which wraps to 0, and "previous" from 0 gives -1, which wraps to 2.
        contentView?.findViewById<EditText?>(R.id.edit_search)?.text.toString().let {
            if (searchValue != it) {
                searchValue = it

                searchResultList.clear()

                searchStep = 0

                propsKeyValueEditTextList.forEach {
                    // An invalid regular expression yields a null matcher, so that field adds no
                    // results.
                    val matcher = try {
                        Pattern.compile(searchValue).matcher(it.text)
                    } catch (throwable: Throwable) {
                        null
                    }
                    // Collects every non-overlapping match in the field; start is inclusive and
                    // end is exclusive, ready for setSelection.
                    while ((matcher?.find()) == true) {
                        SearchResult().apply {
                            editText = it
                            range[0] = matcher.start()
                            range[1] = matcher.end()
                        }.also {
                            searchResultList.add(it)
                        }
                    }
                }
            } else {
                if (searchResultList.isNotEmpty()) {
                    searchStep += step

                    if (searchStep < 0) {
                        searchStep = searchResultList.size - 1
                    }

                    if (searchStep > searchResultList.size - 1) {
                        searchStep = 0
                    }
                }
            }

            // The counter is 1-based, e.g. "2/5" for index 1 of 5; the match is shown by focusing
            // its field and selecting its range.
            if (searchResultList.size > searchStep) {
                contentView?.findViewById<TextView?>(R.id.tv_search_count)?.apply {
                    this.text = "${searchStep + 1}/${searchResultList.size}"
                }

                searchResultList[searchStep].also {
                    it.editText?.requestFocus()
                    it.editText?.setSelection(it.range[0], it.range[1])
                }
            } else {
                contentView?.findViewById<TextView?>(R.id.tv_search_count)?.apply {
                    this.text = "0/0"
                }
            }
        }
    }

    private fun changeValue(map: MutableMap<String, Any?>?, key: String, value: String) {

        if (map == null) return

        try {
            when (val source = map[key]) {
                is Boolean -> {
                    map[key] =
                        value.lowercase() == "true"
                }
                is Long -> {
                    map[key] = value.toLong()
                }
                is Int -> {
                    map[key] = value.toInt()
                }
                is Double -> {
                    map[key] = value.toDouble()
                }
                is Float -> {
                    map[key] = value.toFloat()
                }
                is MutableMap<*, *> -> {
                    val jsonObject = JSONObject(value)
                    val newMap = mutableMapOf<String, Any>()
                    jsonObject.keys().forEach {
                        // Only top-level entries are copied, so nested values stay org.json
                        // objects rather than maps or lists.
                        newMap[it] = jsonObject[it]
                    }
                    map[key] = newMap
                }
                is MutableList<*> -> {
                    val arr = JSONArray(value)
                    val newList = mutableListOf<Any>()
                    for (i in 0 until arr.length()) {
                        newList.add(arr[i])
                    }
                    map[key] = newList
                }
                else -> {
                    map[key] = value
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("value:${value}不符合字段类型")
        }
    }

    override fun onShowPluginView(inflater: LayoutInflater): View? {
        // The view is inflated only once and reused; initData runs on every show, so the rows
        // reflect the current target's map.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.xdebugger_hybrid_webview_props, null)
            bindView(contentView!!)
        }

        initData()
        return contentView
    }

    fun setPropsMap(view: View?, map: MutableMap<String, Any?>) {
        // A null view is stored under key 0, the same key initData reads when the target is not a
        // View.
        this.propsMap[view?.hashCode() ?: 0] = map
    }

    override fun categoryName() = "HDT 内置"

    override fun getPluginName() = "GlobalProps"

    override fun getType(): PluginModule.Type = PluginModule.Type.WEB_VIEW

    /**
     * Pretty-prints maps and lists as JSON with 4-space indent; any other value, or a conversion
     * that throws, falls back to toString, giving "null" for null.
     */
    private fun formatJson(value: Any?): String {
        return try {
            when (value) {
                is Map<*, *> -> {
                    JSONObject(value).toString(4)
                }
                is List<*> -> {
                    JSONArray(value).toString(4)
                }
                else -> {
                    value.toString()
                }
            }
        } catch (e: Exception) {
            value.toString()
        }

    }

    /**
     * Asks IContainerService first. If there is no service or no name, it loads a class by name,
     * reads its Companion by reflection and calls getContainerName(target) on it. Any failure
     * there, such as the class not being present, returns "未知".
     */
    private fun getContainerName(): String {
        return ServiceManager.getService(IContainerService::class.java)?.getContainerName(target)
            ?: let {
                try {
                    val checkAnniePluginCls =
                        Class.forName("com.bytedance.stark.plugin.bullet.anniex.CheckAnniePluginModule")
                    val containerName: String = NReflectUtils.reflect(
                        NReflectUtils.reflect(checkAnniePluginCls)
                            .field("Companion").get()
                    ).method("getContainerName", target).get<String>()
                    containerName
                } catch (t: Throwable) {
                    "未知"
                }
            }
    }
}
