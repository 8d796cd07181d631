/*
 * Wraps the RecyclerView linear layout manager so that an Exception thrown while laying out
 * children is logged through XDBLog rather than thrown to the caller. It also turns predictive
 * item animations off. The three constructors only pass their arguments to LinearLayoutManager.
 */
package com.bytedance.ies.stark.framework.ui.recycleview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.framework.XDBLog

/**
 * LinearLayoutManager that logs layout exceptions instead of crashing.
 */
class LinearLayoutManagerWrapper : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate. A failed pass is logged under
            // the tag LinearLayoutManager and the method then returns normally.
            XDBLog.e("LinearLayoutManager", e)
        }
    }

    /**
     * Returning false tells RecyclerView not to run predictive item animations for this layout
     * manager.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }


}
