/*
 * A loading dialog that inflates a toast-style layout, looks up its text, icon and root views, and
 * spins the icon endlessly from construction until dismiss. The setters restyle those views
 * afterwards and do nothing if a view id was not found in the layout.
 */
package com.bytedance.ad.deliver.universal.ui.toast

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bytedance.ad.deliver.universal.ui.R

class UniversalLoadingDialog(
    context: Context
) : Dialog(context) {
    private var objectAnimator: ObjectAnimator? = null
    private var loadingTv: TextView? = null // loading文案
    private var loadingIcon: View? = null // loading icon
    private var root: View? = null   // 根布局

    /**
     * setContentView must come first, because init() looks up views in the layout it inflates.
     */
    init {
        setContentView(R.layout.view_toast_icon)
        init()
    }

    fun setLoadingText(text: String?) {
        loadingTv?.text = text
    }

    fun setLoadingIcon(iconRes: Int) {
        loadingIcon?.setBackgroundResource(iconRes)
    }

    fun setLoadingBg(drawable: Drawable?) {
        root?.background = drawable
    }

    private fun init() {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        loadingTv = findViewById<TextView>(R.id.message)
        loadingIcon = findViewById<View>(R.id.icon)
        root = findViewById<View>(R.id.root)
        // Linear interpolation with a 2000 ms duration turns the icon at a steady rate, roughly
        // one turn every two seconds, repeating forever.
        objectAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 359f)
        objectAnimator?.run {
            repeatCount = ValueAnimator.INFINITE
            duration = 2000L
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Cancelling stops the infinite animation once the dialog is gone, and nulling the field drops
     * the animator's reference to the icon.
     */
    override fun dismiss() {
        super.dismiss()
        objectAnimator?.cancel()
        objectAnimator = null
    }
}
