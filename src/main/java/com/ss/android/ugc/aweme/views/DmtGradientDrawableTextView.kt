/*
 * A DmtTextView, built only by subclasses through a protected constructor that passes null to
 * DmtTextView. It sets the corner radius and fill color on a GradientDrawable that it holds. Both
 * setters write straight to that drawable.
 */
package com.ss.android.ugc.aweme.views

import android.graphics.drawable.GradientDrawable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView

open class DmtGradientDrawableTextView protected constructor() : DmtTextView(null) {

    private var gradientDrawable: GradientDrawable? = null

    fun setCornerRadius(cornerRadius: Float) {
        if (PatchProxy.proxy(
                arrayOf(
                    cornerRadius
                ),
                this,
                patchRedirect,
                false,
                39041
            ).isSupported
        ) {
            return
        }
        // When no drawable is held, the call does nothing, and the radius is not kept for later.
        gradientDrawable?.cornerRadius = cornerRadius
    }

    fun setFillColor(color: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    color
                ),
                this,
                patchRedirect,
                false,
                39042
            ).isSupported
        ) {
            return
        }
        // GradientDrawable.setColor applies a single solid fill, replacing any gradient colors;
        // with no drawable held, nothing changes.
        gradientDrawable?.setColor(color)
    }

    companion object {

        // Redirect consulted by PatchProxy so a hotfix can replace these methods
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
