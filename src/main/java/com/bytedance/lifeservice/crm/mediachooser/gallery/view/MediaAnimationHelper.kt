/*
 * Animates a selection marker view about its centre. On select the view is shown, scaled from 0 up
 * to 1.3 and then back to 1.0; on deselect it shrinks to 0 and is then hidden. Each call first
 * cancels any animation already running on the view. The hide step also checks that its own
 * animation is still the current one, so quick toggles end in the state set by the last call.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import com.bytedance.android.standard.tools.ui.SafeToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object MediaAnimationHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Pops the view in with an overshoot when selected, shrinks and hides it otherwise.
     */
    fun animateSelection(animatedView: View?, isSelected: Boolean) {
        // The Boolean goes into the proxy argument array as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf(animatedView, (if (isSelected) 1 else 0).toByte()), this, changeQuickRedirect, false, 5045).isSupported) {
            return
        }
        // With a null view, the safe calls skip every startAnimation.
        if (isSelected) {
            SafeToastUtils.cancelAnimation(animatedView)
            SafeToastUtils.setVisibilitySafe(animatedView, View.VISIBLE)
            // First stage: scales from 0 to 1.3 over 100 ms. The pivot sits at 50% of the view's
            // own width and height, so the view grows from its centre.
            val scaleAnimation1 = ScaleAnimation(
                0f,
                1.3f,
                0f,
                1.3f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            )
            scaleAnimation1.interpolator = DecelerateInterpolator()
            scaleAnimation1.duration = 100L
            animatedView?.startAnimation(scaleAnimation1)
            val scaleAnimation2 = ScaleAnimation(
                1.3f,
                1.0f,
                1.3f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            )
            scaleAnimation2.interpolator = DecelerateInterpolator()
            scaleAnimation2.duration = 100L
            // fillAfter keeps the view at scale 1.0 after the second stage ends. The first stage
            // does not set it because the second stage starts from 1.3 as soon as the first one
            // ends.
            scaleAnimation2.fillAfter = true
            // The second stage starts from the first stage's end callback, so the two stages run
            // one after the other for 200 ms in total.
            scaleAnimation1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 5040).isSupported) {
                        return
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 5039).isSupported) {
                        return
                    }
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 5041).isSupported) {
                        return
                    }
                    animatedView?.startAnimation(scaleAnimation2)
                }
            })
        } else {
            SafeToastUtils.cancelAnimation(animatedView)
            // Shrinks from full size to 0 over 160 ms. fillAfter holds the view at 0 until it is
            // hidden.
            val scaleAnimation = ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            )
            scaleAnimation.interpolator = DecelerateInterpolator()
            scaleAnimation.duration = 160L
            scaleAnimation.fillAfter = true
            animatedView?.startAnimation(scaleAnimation)
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 5043).isSupported) {
                        return
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 5042).isSupported) {
                        return
                    }
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 5044).isSupported) {
                        return
                    }
                    // If a select call starts a new animation on the view before this one ends,
                    // view.animation is no longer this shrink, and the view stays visible.
                    if (animatedView?.animation == scaleAnimation) {
                        SafeToastUtils.setVisibilitySafe(animatedView, View.GONE)
                    }
                }
            })
        }
    }
}
