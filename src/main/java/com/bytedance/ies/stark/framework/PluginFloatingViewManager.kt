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
     * view rests at minAlpha when showMinAlpha is set, and starts at defaultTranslationX; eventNum
     * is kept as the view's tag.
     */
    fun set(
        plugin: Plugin,
        view: View?,
        minAlpha: Float,
        defaultTranslationX: Float,
        showMinAlpha: Boolean,
        eventNum: Int
    ): StarkFloatingView? {
        views.remove(plugin)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        if (view == null) return null
        val root = Stark.topActivity()?.window?.decorView as? FrameLayout ?: return null
        val floatingView = StarkFloatingView(root.context)
        floatingView.contentView = view
        floatingView.alpha = if (showMinAlpha) minAlpha else 1f
        floatingView.translationX = defaultTranslationX
        floatingView.tag = eventNum
        root.addView(
            floatingView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL)
        )
        views[plugin] = floatingView
        return floatingView
    }
}
