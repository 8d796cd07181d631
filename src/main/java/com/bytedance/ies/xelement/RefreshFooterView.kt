/*
 * A FrameLayout that implements the refresh library's interface e and hosts footer views supplied
 * by the caller, each stretched to full width. Its callbacks do no drawing or animation of their
 * own. Several only write a log line under the tag "lol" that names a phase, others are empty, and
 * the rest return fixed values. getView returns the layout itself, so what appears is the children
 * added through addFooterView.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import com.zenlafen.smartrefresh.layout.a.e
import com.zenlafen.smartrefresh.layout.a.h
import com.zenlafen.smartrefresh.layout.a.i
import com.zenlafen.smartrefresh.layout.constant.RefreshState
import com.zenlafen.smartrefresh.layout.constant.b_2

class RefreshFooterView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    e {

    /**
     * Each call adds another child without removing earlier ones; FrameLayout places them all at
     * the top, so several footers overlap.
     */
    fun addFooterView(refreshFooterView: View) {
        this.addView(refreshFooterView, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    /**
     * Gives 0 whatever success is; the only other effect is the onFinish log line.
     */
    override fun a(refreshLayout: i, success: Boolean): Int {
        Log.i("lol", "RefreshFooterView -> onFinish")
        return 0
    }

    override fun a(kernel: h, height: Int, maxDragHeight: Int) {
        Log.i("lol", "RefreshFooterView -> onInitialized")
    }

    override fun a(refreshLayout: i, height: Int, maxDragHeight: Int) {
        Log.i("lol", "RefreshFooterView -> onReleased")
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): b_2 {
        return b_2.a
    }

    override fun b(refreshFooter: i, height: Int, maxDragHeight: Int) {
        Log.i("lol", "RefreshFooterView -> onStartAnimator")
    }

    override fun a(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    /**
     * Returns false in every state.
     */
    override fun a(): Boolean {
        return false
    }

    override fun a(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        Log.i("lol", "RefreshFooterView -> onMoving")
    }

    override fun a(refreshLayout: i, oldState: RefreshState, newState: RefreshState) {
    }

    /**
     * Returns true for either value of noMoreData and changes nothing else.
     */
    override fun a(noMoreData: Boolean): Boolean {
        return true
    }

    /**
     * Any colors passed in are ignored; the look comes only from the added footer views.
     */
    override fun setPrimaryColors(vararg colors: Int) {
    }
}
