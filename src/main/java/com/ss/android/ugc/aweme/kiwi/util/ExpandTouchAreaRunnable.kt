/*
 * Grows the wrapped view's hit rectangle by the action's offsets and installs it as a
 * TouchDelegate on the parent, so touches in the enlarged area are routed to the view.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

internal class ExpandTouchAreaRunnable(private val action: ExpandTouchAreaAction) : Runnable {
    override fun run() {
        val rect = Rect()
        val target = ViewWrapper.getView(action.wrapper)!!
        // getHitRect gives the rectangle in the parent's coordinates, which is the space the
        // parent's TouchDelegate tests touches in.
        target.getHitRect(rect)
        // Offsets are added as given: a top edge at 100 with top = -20 moves to 80 and enlarges
        // the area, while a positive top or left would shrink that side.
        rect.top += action.top
        rect.bottom += action.bottom
        rect.left += action.left
        rect.right += action.right
        val delegate = TouchDelegate(rect, target)
        // Only a parent that is a View can hold the delegate, and setting it replaces any delegate
        // the parent already had.
        if ((View::class.java).isInstance(target.parent)) {
            (target.parent as View).touchDelegate = delegate
        }
    }

}
