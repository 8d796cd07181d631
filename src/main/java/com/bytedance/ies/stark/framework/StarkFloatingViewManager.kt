/*
 * A single instance, reachable through get only while the feature is on, holds one floating view
 * and its settings. attach creates the view on demand and moves it into a decor view, first
 * pulling it out of any other parent; detach and remove take it out again. Settings made before
 * the view exists are kept in fields and applied when ensureView builds the default view or when
 * attach adds it.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.ui.DefaultFloatingView
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import com.bytedance.ies.stark.util.ViewUtil
import java.lang.ref.WeakReference

/**
 * The debug tool's floating entry: one view moved from activity to activity; a tap opens the
 * panel of the activity it sits on.
 */
class StarkFloatingViewManager private constructor() : IFloatingView {

    companion object {
        private val instance = StarkFloatingViewManager()

        /**
         * Null while the floating view is switched off.
         */
        @JvmStatic
        fun get(): IFloatingView? = if (Stark.isStarkFloatingViewEnabled()) instance else null
    }

    private var floatingView: StarkFloatingView? = null
    /**
     * Weak, so holding on to the last container does not keep a finished activity's views alive.
     */
    private var container: WeakReference<FrameLayout>? = null
    private var layoutParams: ViewGroup.LayoutParams? = null
    private var iconRes: Int = R.drawable.stark_logo
    private var listener: StarkMagnetViewListener = object : StarkMagnetViewListener {
        override fun onClick(view: StarkFloatingView) {
            Stark.open()
        }

        override fun onLongClick(view: StarkFloatingView) {
        }
    }

    override fun getView(): StarkFloatingView? = floatingView

    override fun customView(view: StarkFloatingView): IFloatingView {
        // The earlier view is not detached; the new one appears only on the next attach.
        floatingView = view
        return this
    }

    override fun customView(layoutId: Int): IFloatingView {
        val context = Stark.getApplication() ?: return this
        floatingView = StarkFloatingView(context).apply {
            // Inflated against the floating view to get its layout params, then handed to
            // contentView instead of being attached directly.
            contentView = LayoutInflater.from(context).inflate(layoutId, this, false)
        }
        return this
    }

    override fun layoutParams(params: ViewGroup.LayoutParams): IFloatingView {
        layoutParams = params
        floatingView?.layoutParams = params
        return this
    }

    override fun icon(resId: Int): IFloatingView {
        iconRes = resId
        (floatingView as? DefaultFloatingView)?.setIconImage(resId)
        return this
    }

    override fun listener(listener: StarkMagnetViewListener): IFloatingView {
        this.listener = listener
        floatingView?.setStarkMagnetViewListener(listener)
        return this
    }

    override fun attach(activity: Activity?): IFloatingView {
        val root = activity?.window?.decorView as? FrameLayout ?: return this
        return attach(root)
    }

    override fun attach(container: FrameLayout?): IFloatingView {
        if (container == null) return this
        val view = ensureView(container)
        // The view keeps its tap listener per top activity: this activity gets one too.
        view.setStarkMagnetViewListener(listener)
        // Already in this container: only the listener set above is refreshed.
        if (view.parent === container) return this
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, layoutParams ?: defaultParams())
        this.container = WeakReference(container)
        return this
    }

    override fun detach(activity: Activity?): IFloatingView {
        val root = activity?.window?.decorView as? FrameLayout ?: return this
        return detach(root)
    }

    override fun detach(container: FrameLayout?): IFloatingView {
        val view = floatingView
        // The view is removed only when it sits in that container, so detaching an activity the
        // view has already left does not pull it off the new one.
        if (container != null && view != null && view.parent === container) {
            container.removeView(view)
        }
        if (this.container?.get() === container) this.container = null
        return this
    }

    override fun add(): IFloatingView {
        Stark.topActivity()?.let { attach(it) }
        return this
    }

    override fun remove(): IFloatingView {
        val view = floatingView
        (view?.parent as? ViewGroup)?.removeView(view)
        container = null
        return this
    }

    private fun ensureView(container: FrameLayout): StarkFloatingView {
        floatingView?.let { return it }
        // The application context keeps the view from holding on to the first activity it was
        // shown in.
        val view = DefaultFloatingView(container.context.applicationContext)
        view.setIconImage(iconRes)
        view.setStarkMagnetViewListener(listener)
        floatingView = view
        return view
    }

    private fun defaultParams(): FrameLayout.LayoutParams {
        val size = ViewUtil.dp2Px(48f)
        return FrameLayout.LayoutParams(size, size, Gravity.START or Gravity.BOTTOM).apply {
            // A 48dp square at the bottom start corner, lifted 120dp above the bottom edge.
            bottomMargin = ViewUtil.dp2Px(120f)
        }
    }
}
