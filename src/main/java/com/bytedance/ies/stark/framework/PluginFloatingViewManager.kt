/*
 * Keeps one floating view per plugin in a map. When a view is set, it is added to the decor view
 * of the activity on top; release takes all of them off the screen.
 */
package com.bytedance.ies.stark.framework

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.stark.framework.interfacee.IReleaseAble
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import com.bytedance.ies.stark.plugin.Plugin

/**
 * Floating views that plugins put on the screen, one per plugin, on the foreground activity.
 */
object PluginFloatingViewManager : IReleaseAble {

    private val views = mutableMapOf<Plugin, StarkFloatingView>()

    override fun init() {
    }

    override fun release() {
        views.values.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        views.clear()
    }

    /**
     * Shows view for the plugin, replacing the plugin's earlier one; a null view removes it. The
     * view starts at (offsetX, offsetY) from the preferGravity corner; a view not preferDraggable
     * stays where it is put.
     */
    fun set(
        plugin: Plugin,
        view: View?,
        offsetX: Float,
        offsetY: Float,
        preferDraggable: Boolean,
        preferGravity: Int
    ): StarkFloatingView? {
        // The old view goes first, so even a set that ends with null clears the plugin's earlier
        // view.
        views.remove(plugin)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        if (view == null) return null
        // With no top activity, or a decor view that is no FrameLayout, nothing is shown and
        // nothing is stored.
        val root = Stark.topActivity()?.window?.decorView as? FrameLayout ?: return null
        val floatingView = StarkFloatingView(root.context)
        floatingView.contentView = view
        val gravity = Gravity.getAbsoluteGravity(preferGravity, root.layoutDirection)
        // START and END are first resolved for the layout direction; offsets at the right or
        // bottom edge are then negated, so a positive offset moves the view inward. For example,
        // BOTTOM|END in a left-to-right layout with offsetY 40 gives y = -40.
        floatingView.x = if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) -offsetX else offsetX
        floatingView.y = if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) -offsetY else offsetY
        floatingView.isClickable = preferDraggable
        floatingView.layoutGravity = preferGravity
        root.addView(
            floatingView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, preferGravity)
        )
        views[plugin] = floatingView
        return floatingView
    }
}
