/*
 * bindJson parses text with JSONTokener and builds one TextView per value, recursively. An object
 * or array gets a header row showing its opening bracket and child count, followed by a vertical
 * container of its children. Tapping the header toggles that container. Every container is
 * recorded with its depth, so expandDepth can set all of them in one pass.
 */
package com.bytedance.ies.stark.framework.ui.json

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Shows a JSON value as a tree: one row per key, objects and arrays fold open and shut on a tap.
 * A string that is not JSON is shown as plain text.
 */
class JsonViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Holds pairs of the header's depth and its children container. Nested groups are added before
     * their parent, because children are built first.
     */
    private val groups = mutableListOf<Pair<Int, LinearLayout>>()

    init {
        orientation = VERTICAL
    }

    fun bindJson(json: Any?) {
        removeAllViews()
        groups.clear()
        // Text that fails to parse stays the string itself and is shown quoted, while a non-string
        // value such as a JSONObject is used as it is.
        val value = if (json is String) runCatching { JSONTokener(json).nextValue() }.getOrDefault(json) else json
        addNode(this, null, value, 0)
    }

    private fun addNode(parent: LinearLayout, key: String?, value: Any?, depth: Int) {
        val row = TextView(context)
        // Indents 24 px of left padding per level, so depth 2 is indented 48 px.
        row.setPadding(depth * 24, 2, 0, 2)
        val prefix = if (key == null) "" else "\"$key\": "
        if (value is JSONObject || value is JSONArray) {
            val open = if (value is JSONObject) "{" else "["
            // The header shows the size rather than a closing bracket: an object with keys a and b
            // shows as {2.
            row.text = prefix + open + if (value is JSONObject) value.length() else (value as JSONArray).length()
            val children = LinearLayout(context).apply { orientation = VERTICAL }
            if (value is JSONObject) {
                value.keys().forEach { addNode(children, it, value.opt(it), depth + 1) }
            } else {
                val array = value as JSONArray
                // Array elements are labelled by their index, so they show as "0": value, like
                // object keys.
                for (i in 0 until array.length()) addNode(children, i.toString(), array.opt(i), depth + 1)
            }
            groups.add(depth to children)
            // Containers start visible, so a freshly bound tree is fully open until expandDepth
            // runs.
            row.setOnClickListener { children.visibility = if (children.visibility == VISIBLE) GONE else VISIBLE }
            parent.addView(row)
            parent.addView(children)
        } else {
            // Strings are quoted, while a Kotlin null and JSONObject.NULL both print as null
            // through toString.
            row.text = prefix + if (value is String) "\"$value\"" else value.toString()
            parent.addView(row)
        }
    }

    /** Opens the groups up to the given depth (0 = the top group) and shuts the rest. */
    fun expandDepth(depth: Int) {
        // For example, expandDepth(1) opens only the top container: its direct children show, but
        // nested groups are shut. A group inside a shut parent stays hidden whatever its own
        // state.
        groups.forEach { (level, view) -> view.visibility = if (level < depth) View.VISIBLE else View.GONE }
    }

    fun expandFirst() = expandDepth(1)

    fun expandAll() = expandDepth(Int.MAX_VALUE)

    /**
     * Depth 0 hides every container, leaving only the top header row.
     */
    fun collapseAll() = expandDepth(0)
}
