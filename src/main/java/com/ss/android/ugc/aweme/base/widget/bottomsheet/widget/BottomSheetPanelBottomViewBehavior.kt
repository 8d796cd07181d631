/*
 * Moves a view pinned to the bottom of a CoordinatorLayout in step with the bottom sheet content
 * view, which it finds by id. Each time that view changes, the child's translationY is recomputed
 * from how far the sheet's top has risen above the parent's bottom. When the sheet's peek height,
 * read once from its behavior, is positive, the child slides up in proportion until the sheet
 * reaches peek height and then stays fully shown.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.aweme.common.ui.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetPanelBottomViewBehavior(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * -1 means not read yet; the value is read from the dependency's behavior once and then kept,
     * and stays -1 if that behavior is neither supported type.
     */
    private var peekHeight = -1

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(parent, child, dependency), this, patchRedirect, false, 25660)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        return dependency.id == bottomSheetContentId
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(parent, child, dependency), this, patchRedirect, false, 25661)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        updatePeekHeight(dependency)
        val currentY = child.translationY
        val slideTopY = parent.height - dependency.top
        // With a peek height: parent 2000, child 200, peek 600 and sheet top 1700 give a rise of
        // 300, a ratio of 0.5 and a target of 1900; at a rise of 600 or more the ratio caps at 1
        // and the target is 1800. Without it, the child follows the sheet top until fully shown: a
        // rise of 150 gives 1850 and a rise of 300 gives 1800.
        val targetY = if (peekHeight > 0) parent.height - child.height * (slideTopY * 1f / peekHeight).coerceAtMost(1f) else if (slideTopY > child.height) parent.height - child.height * 1f else (parent.height - slideTopY).toFloat()
        // Returning true tells CoordinatorLayout that the child's position changed.
        if (currentY != targetY) {
            child.translationY = targetY
            return true
        }
        return false
    }

    private fun updatePeekHeight(child: View) {
        if (PatchProxy.proxy(arrayOf<Any>(child), this, patchRedirect, false, 25659).isSupported) {
            return
        }
        val params = child.layoutParams
        if (peekHeight < 0 && params is CoordinatorLayout.LayoutParams) {
            when (val behavior = params.behavior) {
                is BottomSheetPanelBehavior<*> -> {
                    peekHeight = behavior.peekHeight
                }
                is BottomSheetBehavior<*> -> {
                    peekHeight = behavior.peekHeight
                }
            }
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private val bottomSheetContentId = R.id.design_bottom_sheet_content
    }
}
