/*
 * Supplies, on demand, the Interpolator an animation is run with.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.animation

import android.view.animation.Interpolator

interface AnimateInterpolatorFactory {
    fun createInterpolator(): Interpolator
}
