/*
 * updateData rebuilds one equally weighted TabItemView per keyed tab and leaves none selected.
 * selectTab and forceSelectTab find a tab by key and run select, which sets curTab, repaints every
 * tab and calls onTabSelect. A plain selectTab on the current tab skips select and calls
 * onRefreshListener, and only for a manual click.
 */
package com.bytedance.lifeservice.crm.tab_bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.lifeservice.crm.tab_bar.model.TabBarData
import com.bytedance.lifeservice.crm.tab_bar.model.TabBarModuleDSLData

/**
 * The bottom tab bar: one view per tab of a biz view's module, in order. A tap selects a tab (a
 * tap on the selected one asks its page to refresh); selection is reported through onTabSelect as
 * (name, position, isManualClick, isRepeatClick, params).
 */
class TabBarModuleWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Lays out icon, label and a hidden tip line in a vertical column. The icon size comes from
     * the key's style in dp and is converted to pixels with the screen density; for example, a
     * width of 24 at density 3.0 gives 72 px.
     */
    class TabItemView(context: Context, val key: String, private val data: TabBarData?) : LinearLayout(context) {
        private val icon = ImageView(context)
        private val label = TextView(context)
        val tips = TextView(context)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            val style = TabBarData.getStyle(key)
            val size = style.selectStyle.iconSize
            val dp = resources.displayMetrics.density
            icon.setImageResource(style.placeHolder)
            addView(icon, LayoutParams((size.width * dp).toInt(), (size.height * dp).toInt()))
            label.text = data?.label ?: key
            label.gravity = Gravity.CENTER
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            addView(label)
            tips.visibility = View.GONE
            tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            addView(tips)
            setSelectedState(false)
        }

        fun setSelectedState(selected: Boolean) {
            isSelected = selected
            icon.isSelected = selected
            val given = if (selected) data?.labelColorSelected else data?.labelColorUnSelected
            // A configured colour that Color.parseColor rejects, or no colour at all, falls back
            // to the shared default for that state; for example, "#FF0000" parses but "#FF00" does
            // not.
            val color = given?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: if (selected) TabBarData.getSelectedColor() else TabBarData.getUnselectedColor()
            label.setTextColor(color)
        }

        override fun toString(): String = "TabItemView($key)"
    }

    /**
     * Called from select with the tab's key, its index in tabList, whether a user tapped it,
     * whether it was already selected (true only via forceSelectTab) and the params passed
     * through.
     */
    var onTabSelect: ((name: String, position: Int, isManualClick: Boolean, isRepeatClick: Boolean, params: Map<String, String>?) -> Unit)? = null
    var onRefreshListener: ((name: String) -> Unit)? = null

    val tabList: MutableList<TabItemView> = mutableListOf()
    var curTab: TabItemView? = null

    /** The hash of the module shown; null until a module is set. */
    var hashcode: String? = null
        private set

    init {
        orientation = HORIZONTAL
    }

    fun updateData(module: TabBarModuleDSLData) {
        hashcode = module.hashCode
        // Clearing the old views, list and selection first keeps tabList and the child views in
        // the same order, so a tab's position is both its list index and its child slot.
        removeAllViews()
        tabList.clear()
        curTab = null
        // Tabs with no entry or no key are skipped, so positions count only the tabs that are
        // shown.
        module.data?.forEach { tab ->
            val key = tab?.key ?: return@forEach
            val view = TabItemView(context, key, tab.tabBarData)
            // A tap counts as a manual click, so tapping the current tab triggers the refresh
            // listener instead of selecting again.
            view.setOnClickListener { selectTab(key, true) }
            tabList.add(view)
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** Brings each tab's look (selected or not, its tip shown or not) in line with the state. */
    fun updateVisibility() {
        tabList.forEach { it.setSelectedState(it == curTab) }
    }

    fun selectTab(name: String, isManualClick: Boolean, params: Map<String, String>? = null) {
        val position = tabList.indexOfFirst { it.key == name }
        // Unknown names are ignored silently, for example before updateData has added that key.
        if (position < 0) return
        if (tabList[position] == curTab) {
            if (isManualClick) onRefreshListener?.invoke(name)
            return
        }
        select(position, isManualClick, false, params)
    }

    /** Selects the tab even when it is the selected one (its page is told again). */
    fun forceSelectTab(name: String, isManualClick: Boolean, params: Map<String, String>?) {
        val position = tabList.indexOfFirst { it.key == name }
        if (position < 0) return
        select(position, isManualClick, tabList[position] == curTab, params)
    }

    private fun select(position: Int, isManualClick: Boolean, isRepeatClick: Boolean, params: Map<String, String>?) {
        curTab = tabList[position]
        updateVisibility()
        onTabSelect?.invoke(tabList[position].key, position, isManualClick, isRepeatClick, params)
    }

    fun showTips(name: String, tips: String, isShow: Boolean) {
        val view = tabList.firstOrNull { it.key == name } ?: return
        view.tips.text = tips
        view.tips.visibility = if (isShow && tips.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
