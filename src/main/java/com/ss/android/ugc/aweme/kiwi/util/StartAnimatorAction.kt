/*
 * Starts the held animator when invoked; it does not depend on any wrapped view.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.animation.ValueAnimator

internal class StartAnimatorAction(private val animator: ValueAnimator) : () -> Unit {
    override fun invoke() {
        animator.start()
    }

}
