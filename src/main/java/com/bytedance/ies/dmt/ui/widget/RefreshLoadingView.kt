/*
 * A LinearLayout that shows a title with either a confirm Lottie animation or a two-color ball
 * loading animation, switching between these groups through visibility, alpha and vertical
 * translation. Private helpers apply one property to each non-null view in an array. Small inner
 * function objects bundle resets of those properties; FinishAnimation runs a ValueAnimator that
 * slides the loading views up and out while the given views rise into place, then hides every
 * subview and clears status. The lazy arrays capture the view fields on first access, so those
 * fields must be set before any helper reads them.
 */
package com.bytedance.ies.dmt.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.lottie.LottieAnimationView
import kotlin.math.roundToInt

class RefreshLoadingView protected constructor() : LinearLayout(null) {
    var tvTitle: TextView? = null
    var confirmAnimationView: LottieAnimationView? = null
    var loadingDoubleBall: DoubleColorBallAnimationView? = null
    /**
     * FinishAnimation does nothing while this is 0, and each reset action below sets it back to 0.
     */
    private var status = 0

    /**
     * Slide distance for the cross-fade: 10dp in pixels, rounded, e.g. 30 px at density 3.
     */
    private val textVerticalTranslation by lazy { UIUtils.dip2Px(context, 10f).roundToInt() }
    /**
     * Lazy, so these arrays keep the views held at first access; reassigning tvTitle or the
     * animation views later does not change them.
     */
    private val confirmViews by lazy { arrayOf<View?>(tvTitle, confirmAnimationView) }
    private val loadingViews by lazy { arrayOf<View?>(tvTitle, loadingDoubleBall) }
    private val subViews by lazy {
        arrayOf<View?>(
            tvTitle,
            confirmAnimationView,
            loadingDoubleBall
        )
    }

    var enableConfirmView = false
    var enableFinishNoticeView = false
    var longPressConfirmDuration: Long = 0
    var commonAnimationDuration: Long = 0
    private var currentAnimator: ValueAnimator? = null

    /**
     * Also makes this layout itself visible, and resets cycleBias to 1 on any double-ball view it
     * shows.
     */
    private fun showViews(views: Array<View?>) {
        visibility = View.VISIBLE

        for (view in views) {
            if (view != null) {
                view.visibility = View.VISIBLE
            }
            if (view is DoubleColorBallAnimationView) {
                view.cycleBias = 1
            }
        }
    }


    /**
     * GONE frees the layout space; a running Lottie animation is cancelled so it does not keep
     * playing while hidden.
     */
    private fun hideViews(views: Array<View?>) {
        for (view in views) {
            if (view != null) {
                view.visibility = View.GONE
                if (view is LottieAnimationView && view.isAnimating) {
                    view.cancelAnimation()
                }
            }
        }
    }

    /**
     * Same as hideViews, but INVISIBLE keeps the views' layout space.
     */
    private fun setViewsInvisible(views: Array<View?>) {
        for (view in views) {
            if (view != null) {
                view.visibility = View.INVISIBLE
                if (view is LottieAnimationView && view.isAnimating) {
                    view.cancelAnimation()
                }
            }
        }
    }

    private fun setViewsAlpha(alpha: Float, views: Array<View?>) {
        for (view in views) {
            if (view != null) {
                view.alpha = alpha
            }
        }
    }

    private fun setViewsTranslationY(translationY: Float, views: Array<View?>) {
        for (view in views) {
            if (view != null) {
                view.translationY = translationY
            }
        }
    }

    // Cross-fades the loading views out and the given views in, then resets the state
    private inner class FinishAnimation(
        private val success: Boolean,
        private val showViews: Array<View?>,
        private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener?,
        private val animationListener: Animator.AnimatorListener?
    ) : () -> Unit {
        override fun invoke() {
            if (status == 0) return
            // On failure every subview is hidden up front, so only the given views fade in over an
            // empty area.
            if (!success) hideViews(subViews)
            // Shared by cancel and end: restores loading views to rest, hides all subviews and
            // leaves the given views at full alpha.
            val onAnimatorCancelOrEnd = {
                setViewsTranslationY(0f, loadingViews)
                hideViews(subViews)
                setViewsAlpha(1f, showViews)
                status = 0
            }
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                // Both groups move up: with 30 px and fraction 0.5, loading views sit at -15 px
                // with alpha 0.5 while the shown views also sit at -15 px (from -30) with alpha
                // 0.5.
                val fromYTranslation = -fraction * textVerticalTranslation
                val toYTranslation = (fraction - 1f) * textVerticalTranslation
                setViewsTranslationY(fromYTranslation, loadingViews)
                setViewsTranslationY(toYTranslation, showViews)

                setViewsAlpha(1f - fraction, loadingViews)
                setViewsAlpha(fraction, showViews)
                Log.d("MainRefreshLoading", "refreshFinishAnimation: $fraction")
            })
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Views become visible with alpha 0 before the first frame, so they do not
                    // flash at full opacity.
                    this@RefreshLoadingView.showViews(showViews)
                    setViewsAlpha(0f, showViews)
                }

                override fun onAnimationCancel(animation: Animator) {
                    onAnimatorCancelOrEnd()
                }

                override fun onAnimationEnd(animation: Animator) {
                    onAnimatorCancelOrEnd()
                }
            })
            // Caller listeners are added after the internal ones and so run after them.
            if (animatorUpdateListener != null) {
                animator.addUpdateListener(animatorUpdateListener)
            }
            if (animationListener != null) {
                animator.addListener(animationListener)
            }
            animator.duration = commonAnimationDuration
            animator.start()
            currentAnimator = animator
        }
    }


    /**
     * Leaves the confirm views invisible but still in the layout, and puts both groups back at
     * rest position and full alpha.
     */
    private inner class ShowViewsAction(private val showViews: Array<View?>) : () -> Unit {
        override fun invoke() {
            setViewsInvisible(confirmViews)
            setViewsTranslationY(0f, confirmViews)
            setViewsAlpha(1f, confirmViews)
            setViewsAlpha(1f, showViews)
            setViewsTranslationY(0f, showViews)
            status = 0
        }

    }

    /**
     * Unlike ShowViewsAction, removes every subview from the layout with GONE.
     */
    private inner class ConfirmShowAction(private val showViews: Array<View?>) : () -> Unit {

        override fun invoke() {
            hideViews(subViews)
            setViewsTranslationY(0f, confirmViews)
            setViewsAlpha(1f, confirmViews)
            setViewsAlpha(1f, showViews)
            status = 0
        }

    }

    /**
     * Wraps a FinishAnimation so it can be passed on as a separate function object that simply
     * runs it.
     */
    private inner class FinishAnimationRef(
        private val finishAnimation: FinishAnimation
    ) : () -> Unit {
        override fun invoke() {
            finishAnimation()
        }
    }

    private inner class HideViewsAction(private val hideViews: Array<View?>) : () -> Unit {

        override fun invoke() {
            setViewsInvisible(hideViews)
            setViewsTranslationY(0f, confirmViews)
            setViewsAlpha(1f, confirmViews)
        }

    }

    /**
     * Loading views are restored first, so if they are also in hideViews the later invisible and
     * alpha 0 settings win.
     */
    private inner class HideAnimationAction(private val hideViews: Array<View?>) : () -> Unit {
        override fun invoke() {
            setViewsTranslationY(0f, loadingViews)
            setViewsAlpha(1f, loadingViews)
            setViewsInvisible(hideViews)
            setViewsAlpha(0f, hideViews)
        }

    }

    companion object
}
