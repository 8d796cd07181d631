/*
 * A FrameLayout that implements the refresh library's interface f and hosts header views supplied
 * by the caller, each at full width. It has the same callback set as the footer view except the
 * noMoreData one. Phase callbacks such as onFinish, onMoving and onReleased only log under the tag
 * "lol", and the rest are empty or return fixed values. getView returns the layout itself, so the
 * added children are what the refresh layout shows.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import com.zenlafen.smartrefresh.layout.a.f
import com.zenlafen.smartrefresh.layout.a.h
import com.zenlafen.smartrefresh.layout.a.i
import com.zenlafen.smartrefresh.layout.constant.RefreshState
import com.zenlafen.smartrefresh.layout.constant.b_2

class RefreshHeaderView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    f {

    /**
     * Children pile up on repeated calls and overlap at the top of the frame, because nothing here
     * removes an earlier header.
     */
    fun addHeaderView(refreshHeaderView: View) {
        this.addView(refreshHeaderView, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    /**
     * Gives 0 whatever success is, after logging onFinish.
     */
    override fun a(refreshLayout: i, success: Boolean): Int {
        Log.i("lol", "RefreshHeaderView -> onFinish")
        return 0
    }

    override fun a(kernel: h, height: Int, maxDragHeight: Int) {
        Log.i("lol", "RefreshHeaderView -> onInitialized")
    }

    override fun a(refreshLayout: i, height: Int, maxDragHeight: Int) {
        Log.i("lol", "RefreshHeaderView -> onReleased")
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): b_2 {
        return b_2.a
    }

    override fun b(refreshLayout: i, height: Int, maxDragHeight: Int) {
        Log.i("lol", "RefreshHeaderView -> onStartAnimator")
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
        Log.i("lol", "RefreshHeaderView -> onMoving")
    }

    override fun a(refreshLayout: i, oldState: RefreshState, newState: RefreshState) {
    }

    /**
     * Colors passed in are ignored, so any tint must come from the added header views.
     */
    override fun setPrimaryColors(vararg colors: Int) {
    }
}
