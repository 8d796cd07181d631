/*
 * Builds the debug tool's windows and finds views in a page. showDebugPanel and popup create
 * windows over an activity or an attached view, sized from the system display metrics. The finders
 * recognize a view either by WebView type or by class name up its superclass chain, so
 * LYNX_VIEW_CLASS and its subclasses match without a compile-time reference.
 */
package com.bytedance.ies.stark.util

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.PopupWindow
import android.widget.TextView

/**
 * View helpers of the debug tool: its bottom debug panel, popups, and finding the hybrid views
 * (WebView, Lynx view) a page holds.
 */
object ViewUtil {

    private const val LYNX_VIEW_CLASS = "com.zenlafen.tasm.LynxView"

    class DebugPanelParams {
        /** A modal panel dims the page and closes on a touch outside it. */
        var isModal: Boolean = false
        /**
         * Taken once when the params object is made, e.g. 60% of a display 2000 px tall is 1200
         * px.
         */
        var height: Int = (Resources.getSystem().displayMetrics.heightPixels * 0.6f).toInt()
    }

    /**
     * Truncates rather than rounds: at density 2.75, 8 dp is 22 px and 1 dp is 2 px.
     */
    @JvmStatic
    fun dp2Px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

    /**
     * Returns null without showing anything when the activity is null or finishing; otherwise it
     * returns the shown Dialog, which the caller dismisses.
     */
    @JvmStatic
    @JvmOverloads
    fun showDebugPanel(activity: Activity?, content: View, params: DebugPanelParams = DebugPanelParams()): Dialog? {
        if (activity == null || activity.isFinishing) return null
        (content.parent as? ViewGroup)?.removeView(content)
        // A content view reused from an earlier panel has been detached from its old parent by
        // now, since setContentView refuses a view that already has one.
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        dialog.setCanceledOnTouchOutside(params.isModal)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, params.height)
            // Only a non-modal panel drops the dim behind it, and per setCanceledOnTouchOutside
            // above it does not close on an outside touch.
            if (!params.isModal) {
                clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun popup(text: String, target: View?, xOffset: Int, yOffset: Int, duration: Long) {
        // The target must be attached to a window, shown by its window token; otherwise nothing is
        // shown.
        if (target == null || target.windowToken == null) return
        val textView = TextView(target.context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC000000"))
            val padding = dp2Px(8f)
            setPadding(padding, padding, padding, padding)
        }
        val window = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = true
        window.showAsDropDown(target, xOffset, yOffset)
        // A duration below 0 (the panel's focus tip) keeps the popup until a touch outside it.
        if (duration >= 0) Handler(Looper.getMainLooper()).postDelayed({ window.dismiss() }, duration)
    }

    @JvmStatic
    fun setTextAsync(textView: TextView?, text: CharSequence?) {
        // The text is set later from the view's queue, so reading textView.text right after this
        // call still gives the old text. A null view does nothing.
        textView?.post { textView.text = text }
    }

    @JvmStatic
    fun isLynxView(view: View?): Boolean {
        var clazz: Class<*>? = view?.javaClass
        while (clazz != null) {
            if (clazz.name == LYNX_VIEW_CLASS) return true
            clazz = clazz.superclass
        }
        return false
    }

    private fun isDebugTarget(view: View): Boolean = view is WebView || isLynxView(view)

    /**
     * The view itself or its nearest ancestor that is a WebView or a Lynx view.
     */
    @JvmStatic
    fun findDebugTargetView(view: View?): View? {
        var current: View? = view
        while (current != null) {
            if (isDebugTarget(current)) return current
            // The walk ends at the first parent that is not a View, the top of the hierarchy, and
            // then gives null.
            current = current.parent as? View
        }
        return null
    }

    @JvmStatic
    fun findDebugTargetViews(root: View?): List<View> = collect(root) { isDebugTarget(it) }

    /**
     * Views under root whose class, or one of its superclasses, has the given name.
     */
    @JvmStatic
    fun findTargetViews(root: View?, className: String): List<View> = collect(root) {
        var clazz: Class<*>? = it.javaClass
        var match = false
        while (clazz != null && !match) {
            match = clazz.name == className
            clazz = clazz.superclass
        }
        match
    }

    /**
     * Walks breadth-first from root, with root included, so matches come level by level. The walk
     * also continues inside a matching ViewGroup, so a target nested in another target is listed
     * after it.
     */
    private fun collect(root: View?, filter: (View) -> Boolean): List<View> {
        val result = mutableListOf<View>()
        val queue = ArrayDeque<View>()
        root?.let { queue.add(it) }
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (filter(view)) result.add(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) queue.add(view.getChildAt(i))
            }
        }
        return result
    }

    @JvmStatic
    fun getActivityRoot(activity: Activity?): ViewGroup? =
        activity?.window?.decorView?.findViewById(android.R.id.content)
}
