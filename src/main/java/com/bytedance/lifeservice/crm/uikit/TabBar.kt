/*
 * Horizontal tab bar whose tabs are built from a list of TabItem. Each tab is an equal-weight
 * FrameLayout holding a 24dp icon and a 10sp label. setTab rebuilds the views and stores the items
 * in two lists that share the same indexes. selectTab, called from a tab click or directly, moves
 * the selected state to the tab at that index and notifies its listener. An index outside those
 * lists throws from the list lookup, so selectTab needs setTab to have run first.
 */
package com.bytedance.lifeservice.crm.uikit

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.lifeservice.crm.utils.UIUtils2
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * 底部tab栏自定义控件
 */
class TabBar protected constructor(context: Context?) : LinearLayout(context) {
    /**
     * Starts at -1, so the first selectTab call always marks a tab selected.
     */
    private var selectedIndex = -1
    private var tabItems: MutableList<TabItem> = mutableListOf()
    private var tabViews: MutableList<View> = mutableListOf()
    private var selectedView: View? = null
    private var logTag: String = "TabBar"

    /**
     * Rebuilds every tab; the previous selection is reset.
     */
    fun setTab(tabItemList: List<TabItem>) {
        tabItems.clear()
        tabViews.clear()
        removeAllViews()
        // The reset means that after a rebuild, selecting the previously selected index still runs
        // instead of being skipped as a repeat.
        selectedIndex = -1
        selectedView = null
        tabItemList.forEachIndexed { index, tabItem ->
            val tabView = FrameLayout(context)
            // This one size sets the icon's width and height and the label's minimum height.
            val size = UIUtils2.dpToPx(context, 24f).toInt()
            addView(tabView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).also { it.weight = 1f })

            val tabIconView = ImageView(context)
            tabIconView.scaleType = ImageView.ScaleType.FIT_XY
            tabIconView.setImageResource(tabItem.tabIconResId)

            val tabNameView = TextView(context)
            tabNameView.text = tabItem.tabName
            tabNameView.gravity = Gravity.CENTER
            tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tabNameView.setTextColor(tabNameView.context.resources.getColorStateList(R.color.ls_selector_bottom_tab_txt))
            tabNameView.setMinimumHeight(size)

            // Each listener captures its own index and relies on the default click=true, so taps
            // are ignored while the bar is disabled.
            tabView.setOnClickListener{
                selectTab(index)
            }
            tabView.addView(tabIconView, FrameLayout.LayoutParams(size, size).also {
                it.topMargin = UIUtils2.dpToPx(tabView.context, 5f).toInt()
                it.gravity = Gravity.CENTER_HORIZONTAL
            })
            tabView.addView(tabNameView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
               it.topMargin = UIUtils2.dpToPx(tabView.context, 27f).toInt()
            })
            // Lets the caller add extra views to the container after the icon and label; the
            // default does nothing.
            tabItem.onContainerInflate(tabView)
            tabViews.add(tabView)
        }
        // Items are added after the loop, in the same order as the views, so tabItems[i] belongs
        // to tabViews[i].
        tabItems.addAll(tabItemList)
    }

    fun selectTab(index: Int, click: Boolean = true, extraParams: Map<String, String>? = null) {
        // Re-selecting the current tab returns early, so the listener is not called again.
        if (selectedIndex == index) {
            return
        }
        // Only clicks are blocked when disabled; calls with click=false still switch tabs.
        if (!isEnabled && click) {
            LsLog.debug(logTag, " !isEnabled")
            return
        }
        // Clearing the old view first keeps a single tab selected. Setting selection on the
        // container is dispatched to its children, so the label's color state list can follow it.
        selectedView?.isSelected = false
        val selectedItemView = tabViews[index]
        selectedItemView.isSelected = true
        selectedView = selectedItemView
        val tabItem = tabItems[index]
        tabItem.onSelectListener.onSelect(click, extraParams)
        // The index is stored after the listener runs, so inside onSelect selectedIndex still
        // holds the previous tab, or -1 on the first selection.
        selectedIndex = index
    }


    data class TabItem (
        val tabName: String,
        val tabIconResId: Int,
        val onSelectListener: OnSelectListener,
        val onContainerInflate: ((FrameLayout) -> Unit) = {}
    )

    fun interface OnSelectListener {
        /**
         * @param isClick true 表示点击选中，false表示直接调用[TabBar.selectTab]选中
         */
        fun onSelect(isClick: Boolean, extraParams: Map<String, String>?)
    }


}
