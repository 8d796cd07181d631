/*
 * Shows a filter's values in a drop-down popup anchored under the key view and passes the chosen
 * value on through the chain's callback. A click on the key view opens the popup, and a long click
 * resets the filter. The list views are rebuilt only after the options change (isDirty); otherwise
 * the cached container is reattached. Choosing an item goes through onValueChanged, which stores
 * the option text, restyles the key label and delivers the value. Each option view's id is its
 * index in options, so options and optionViews must stay in the same order.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.bytedance.ies.stark.framework.ui.tools.getDpFloat
import com.bytedance.ies.stark.framework.ui.tools.padding
import java.util.LinkedList
import kotlin.math.roundToInt

/**
 * 已选 options 是否有效这里不考虑，只负责 UI 展示
 */
internal class DropdownFilter<T>(keyView: TextView?, options: Array<String>? = null, filter: ItemFilter<T>? = null, displayName: String? = "")
    : FilterChain<T>(keyView, filter, displayName) {

    /** 下拉列表弹窗 */
    private var popupWindow: PopupWindow? = null
    /** 下拉列表内容视图布局 */
    private var container: ViewGroup? = null

    /** Filter 选项 */
    private val options = ArrayList<String>(options?.toList() ?: emptyList())
    /** Filter 选项对应的 View */
    private var optionViews: MutableList<TextView> = LinkedList()
    /** 标记下拉列表内容是否脏了（ options 发生变化之后需要重绘 ） */
    private var isDirty = true

    init {
        keyView?.setOnClickListener(::onFieldClicked)
        keyView?.setOnLongClickListener(::onFieldLongClicked)
        reset()
    }

    private fun onFieldClicked(v: View) {
        // The popup reports a clicked item's view id, which is its index in options, to
        // onValueChanged as `which`.
        showPopup(this::onValueChanged)
    }

    private fun onFieldLongClicked(v: View): Boolean {
        reset()
        return true
    }

    fun addOption(option: String) {
        if (!this.options.contains(option)) {
            this.options.add(option)
            isDirty = true
        }
    }

    fun clear() {
        options.clear()
        // Marking the list dirty makes the next popup rebuild it with only the Reset row.
        isDirty = true
        reset()
    }

    private fun showPopup(onItemClicked: (Int) -> Unit) {
        val contentView = buildContentView(View.OnClickListener { itemView ->
            onItemClicked(itemView.id)
            popupWindow?.dismiss()
        })
        // A new focusable PopupWindow is made on each show; only the content view may be reused.
        // It is shifted 5dp to the left of the key view.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isTouchable = true
            setTouchInterceptor(::onPopupTouch)
            setBackgroundDrawable(ColorDrawable(0))
            showAsDropDown(getKeyView(), (-5).getDpFloat().roundToInt(), 0)
        }
        // Restyled on every show because cached option views may still show an older selected
        // value.
        updateOptionStyles()
    }

    /**
     * Compares the option text at each view's id with the current value. For example, with options
     * ["a","b"] and value "b", view id 1 is drawn bold and black with a checkmark, and view id 0
     * is drawn gray and plain.
     */
    private fun updateOptionStyles() {
        for (option in optionViews) {
            if (options[option.id] == getValue()) {
                option.paint.isFakeBoldText = true
                option.resources.getDrawable(R.drawable.ic_action_check)?.apply {
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon's
                    // minimum size is used.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }.let { checkmark ->
                    option.setCompoundDrawables(null, null, checkmark, null)
                }
                option.setTextColor(Color.BLACK)
            } else {
                option.setTextColor(Color.GRAY)
                option.paint.isFakeBoldText = false
                option.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    private fun buildContentView(onItemClicked: View.OnClickListener): View? {
        // A view can have only one parent, so the cached container is detached from the previous
        // popup before it is handed to the new one.
        if (!isDirty) {
            (container?.parent as? ViewGroup)?.removeView(container)
            return container
        }
        container?.removeAllViews()
        optionViews.clear()
        container = ScrollView(getKeyView()?.context).apply {
            setBackgroundResource(R.drawable.xdebugger_monitor_event_item_selector)
            val listView = LinearLayout(getKeyView()?.context).apply {
                orientation = LinearLayout.VERTICAL
                padding(0.getDpFloat().roundToInt(), 8.getDpFloat().roundToInt(),
                    0.getDpFloat().roundToInt(), 8.getDpFloat().roundToInt())
                val reset = TextView(getKeyView()?.context).apply {
                    padding(15.getDpFloat().roundToInt(), 5.getDpFloat().roundToInt(),
                        15.getDpFloat().roundToInt(), 5.getDpFloat().roundToInt())
                    setTextColor(Color.RED)
                    text = "Reset"
                    setOnClickListener(::onResetClicked)
                }
                addView(reset)

                for (i in options.indices) {
                    val option = TextView(getKeyView()?.context).apply {
                        text = options[i]
                        // This id is read back by the click listener and by updateOptionStyles as
                        // the index into options.
                        id = i
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        setOnClickListener(onItemClicked)
                        padding(15.getDpFloat().roundToInt(), 10.getDpFloat().roundToInt(),
                            15.getDpFloat().roundToInt(), 10.getDpFloat().roundToInt())
                        setBackgroundResource(R.drawable.xdebugger_monitor_filter_item_selector)
                    }
                    optionViews.add(option)
                    addView(option)
                }
            }
            addView(listView)
        }
        updateOptionStyles()
        isDirty = false
        return container
    }

    private fun onResetClicked(resetOptionView: View) {
        reset()
        // Reset delivers an empty string, not one of the options.
        getCallback()?.deliver("")
        popupWindow?.dismiss()
    }

    override fun onValueChanged(which: Any) {
        super.onValueChanged(which)
        if (which is Int && getKeyView() is TextView) {
            // Picking the already selected option again changes nothing and delivers nothing.
            if (options[which] != getValue()) {
                setValue(options[which])
                (getKeyView() as TextView).apply {
                    text = Html.fromHtml("${getDisplayName()}: <strong>${getValueText()}</strong>")
                    paint?.isFakeBoldText = true
                    setTextColor(Color.BLACK)
                }
                getCallback()?.deliver(getValue())
            }
        }
    }

    private fun onPopupTouch(v: View, event: MotionEvent): Boolean {
        // Returning false lets the popup handle every touch as usual.
        return false
    }
}
