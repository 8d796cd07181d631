package com.ss.android.ugc.aweme.sharer.ui.base

import android.view.MotionEvent
import android.view.View

/**
 * A stateless shared listener. Returning true marks every event as handled.
 */
internal object SideslipDialogTouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Consume every touch so it does not pass through.
        return true
    }
}
