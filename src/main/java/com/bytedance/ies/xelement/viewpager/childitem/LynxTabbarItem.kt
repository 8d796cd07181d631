/*
 * Represents a tab bar item element, backed by a plain AndroidView. The owning tab bar calls
 * markParent to give it its position and TabLayout. A change to the select prop then selects that
 * tab right away and again in onPatchFinish, so the selection can still take effect if markParent
 * ran after the prop was set.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import android.content.Context
import android.view.View
import com.bytedance.ies.xelement.viewpager.OverflowLayout
import com.google.android.material.tabs.TabLayout
import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.PatchFinishListener
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.view.AndroidView

@LynxBehavior(tagName = ["x-tabbar-item", "x-tabbar-item-pro"], isCreateAsync = true)
class LynxTabbarItem(context: LynxContext?, param: Any?) : UIGroup<AndroidView>(context, param), PatchFinishListener {
    constructor(context: LynxContext?) : this(context, null)

    var tab: TabLayout.Tab? = null
    var index: Int? = null
    private var tabLayout: TabLayout? = null
    /**
     * Set by a real select change and cleared in onPatchFinish, so the retry runs once per change.
     */
    private var mIsChange: Boolean = false
    var customView: View? = null
    private var select: Boolean = false

    override fun createView(context: Context?): AndroidView? {
        return AndroidView(context)
    }

    @LynxProp(name = "select")
    fun setSelect(select: Boolean) {
        // A repeated value returns early, so it neither reselects the tab nor schedules the retry.
        if (this.select == select) {
            return
        }

        mIsChange = true

        this.select = select
        setItemSelected()
    }

    private fun setItemSelected() {
        // Only true selects; false leaves the TabLayout as it is. Without an index and tabLayout
        // from markParent nothing happens.
        if (select) {
            val index = this.index
            if (index != null) {
                tabLayout?.getTabAt(index)?.select()
            }
        }
    }

    /**
     * After props apply, this item's overflow setting is passed to the parent view when that
     * parent is an OverflowLayout; other parents are left alone.
     */
    override fun onPropsUpdated() {
        super.onPropsUpdated()
        (mView.parent as? OverflowLayout)?.setOverflow(overflow)
    }

    override fun onPatchFinish() {
        if (mIsChange) {
            mIsChange = false
            setItemSelected()
        }
    }

    internal fun isSelect(): Boolean {
        return select
    }

    internal fun markParent(position: Int, tabLayout: TabLayout) {
        this.index = position
        this.tabLayout = tabLayout
    }

    companion object {
        const val X_ELEMENT_TAG = "x-tabbar-item"
    }
}
