/*
 * Keeps the last context it was given weakly, and at most one view it has added. expand turns that
 * context into an activity by unwrapping wrappers, removes any view already shown, and adds the
 * new one at full size to the activity's content frame. collapse detaches the shown view. If
 * setContext has not been called first, expand returns false and adds nothing.
 */
package com.bytedance.stark.plugin.hybrid_setting.webview.resource.diagnoseview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.stark.core.resource.IDiagnoseViewService
import java.lang.ref.WeakReference

/**
 * Shows a resource's diagnose view over the whole screen of the activity it was asked from, one at
 * a time; collapse takes it away.
 */
class DiagnoseViewManager : IDiagnoseViewService {
    /**
     * Weak, so the service does not keep the activity alive.
     */
    private var contextRef: WeakReference<Context>? = null
    private var shown: View? = null

    override fun onCreate() {
    }

    override fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    override fun expand(view: View): Boolean {
        var context = contextRef?.get()
        // Unwraps until an Activity or a context that is not a wrapper; a collected context gives
        // null.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        val activity = context as? Activity ?: return false
        // Removing the previous view first keeps at most one diagnose view on screen.
        collapse()
        // The content frame is a FrameLayout, hence FrameLayout.LayoutParams, and MATCH_PARENT on
        // both axes covers it.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        shown = view
        return true
    }

    override fun collapse(): Boolean {
        val view = shown ?: return false
        (view.parent as? ViewGroup)?.removeView(view)
        shown = null
        return true
    }
}
