/*
 * A tab bar of RadioButtons in a RadioGroup, with a line view that sits under the selected tab.
 * initTabs creates one button per title, using its index as the view id, and after layout places
 * the line and reports the initial index. A check made by the user animates the line through the
 * group's listener. setSelectedIdx moves the line without animation and uses syncingCheck to mute
 * that listener. selectIndex tracks the highlighted tab so the previous tab can be recolored grey.
 */
package com.bytedance.ies.stark.framework.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.util.ViewUtil

class StarkTabBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ContextThemeWrapper(context, R.style.Stark_Base), attrs, defStyle) {
    /**
     * Called with the bar and the tab index after initial setup, after a user selection and after
     * setSelectedIdx.
     */
    var tabChangeListener: ((StarkTabBar, Int) -> Unit)? = null
    var selectIndex = 0
    private var syncingCheck = false
    fun initTabs(tabs: List<String>, equalWidth: Boolean = true, initIdx: Int = 0) {
        tabs.forEachIndexed { index, s ->
            val tabRadioButton = RadioButton(context)
            tabRadioButton.text = s
            // Because the id equals the index, findViewById(index) and check(index) address tabs
            // by position.
            tabRadioButton.id = index
            tabRadioButton.buttonDrawable = null
            tabRadioButton.gravity = Gravity.CENTER
            tabRadioButton.setTextColor(tabRadioButton.resources.getColor(R.color.stark_text_gray))
            val padding = ViewUtil.dp2Px(10f)
            tabRadioButton.setPadding(padding, 0, padding, 0)
            // A width of 0 with weight 1 splits the row equally; otherwise the group's default
            // layout params apply.
            if (equalWidth) {
                tabRadioButton.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                val layoutParam = tabRadioButton.layoutParams as LinearLayout.LayoutParams
                layoutParam.weight = 1f
            }
            findViewById<RadioGroup>(R.id.stark_tab_bar).addView(tabRadioButton)
        }
        // Posted so that the buttons have been laid out and their left and width values are real
        // rather than 0. Only the line and the colors move here; the group's checked button is not
        // set.
        post {
            moveTabLine(initIdx, false)
            tabChangeListener?.invoke(this, initIdx)
        }
    }

    fun initTabs(tabs: List<String>, equalWidth: Boolean = true) {
        // Fixes the initial tab at index 0.
        initTabs(tabs, equalWidth, 0)
    }

    fun setSelectedIdx(index: Int) {
        post {
            moveTabLine(index, false)
            // The flag makes the group's listener return early during check, so the line is not
            // animated and the callback below fires only once.
            syncingCheck = true
            findViewById<RadioGroup>(R.id.stark_tab_bar).check(index)
            syncingCheck = false
            tabChangeListener?.invoke(this, index)
        }
    }

    private fun moveTabLine(index: Int, animation: Boolean) {
        val lineView = findViewById<View>(R.id.stark_tab_line)
        val selectedLayoutParams = lineView.layoutParams as FrameLayout.LayoutParams
        val selectedTab = findViewById<RadioGroup>(R.id.stark_tab_bar).findViewById<RadioButton>(index)
        // The previously selected tab is greyed before selectIndex is updated, so selecting the
        // same index again still ends with the accent color.
        findViewById<RadioGroup>(R.id.stark_tab_bar).findViewById<RadioButton>(selectIndex).setTextColor(resources.getColor(R.color.stark_text_gray))
        selectedTab.setTextColor(resources.getColor(R.color.stark_accent))
        selectIndex = index
        if (animation) {
            // animate
            val leftOffset = selectedTab.left + selectedTab.paddingLeft - selectedLayoutParams.leftMargin
            val widthOffset = selectedTab.width - selectedTab.paddingLeft - selectedTab.paddingRight - selectedLayoutParams.width
            val targetLeft = selectedTab.left + selectedTab.paddingLeft
            val targetWidth = selectedTab.width - selectedTab.paddingLeft - selectedTab.paddingRight
            val animatorSet = ValueAnimator.ofFloat(1f, 0f)
            // The slide takes 300 ms.
            animatorSet.duration = 300
            animatorSet.addUpdateListener { animation ->
                val nowTime = animation.animatedValue as Float
                selectedLayoutParams.leftMargin = targetLeft - (leftOffset * nowTime).toInt()
                selectedLayoutParams.width = targetWidth - (widthOffset * nowTime).toInt()
                // Assigning the params again is what makes the line re-layout on each frame.
                findViewById<View>(R.id.stark_tab_line).layoutParams = selectedLayoutParams
            }
            animatorSet.start()

        } else {
            selectedLayoutParams.leftMargin = selectedTab.left + selectedTab.paddingLeft
            selectedLayoutParams.width = selectedTab.width - selectedTab.paddingLeft - selectedTab.paddingRight
            findViewById<View>(R.id.stark_tab_line).layoutParams = selectedLayoutParams
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.stark_tab_bar, this)
        findViewById<RadioGroup>(R.id.stark_tab_bar).setOnCheckedChangeListener { _, i ->
            if (syncingCheck) return@setOnCheckedChangeListener
            moveTabLine(i, true)
            tabChangeListener?.invoke(this, i)
        }
    }
}
