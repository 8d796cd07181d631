/*
 * Clips an ImageView's drawing to a rounded rectangle. setRadius converts dp to pixels and
 * requests a redraw. onDraw rebuilds the clip from the view's current size on every draw, so a
 * resize needs no extra call.
 */
package com.bytedance.pia.devtool.widget.floating.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The devtool's floating button: an image clipped to a rounded rectangle whose corner radius is given in dp.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var radiusPx = 0f
    private val clip = Path()

    fun setRadius(radiusDp: Int) {
        // Example: 8 dp at density 2.75 gives 22 px.
        radiusPx = radiusDp * resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of 0, which is the start value, or below it draws the plain image with no clip.
        if (radiusPx > 0f) {
            clip.reset()
            clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radiusPx, radiusPx, Path.Direction.CW)
            canvas.clipPath(clip)
        }
        super.onDraw(canvas)
    }
}
