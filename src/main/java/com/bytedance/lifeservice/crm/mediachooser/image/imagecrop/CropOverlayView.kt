/*
 * Draws the crop window over the image and handles dragging it. setBounds writes the image
 * rectangle and margins into the shared options and passes them to a CropWindowCalculator, which
 * holds the window. resetCropWindow places a padded window inside those bounds and records it as
 * the default. A touch down asks the calculator for a move handler, each move lets that handler
 * change the window, and the listener hears when a drag starts and ends.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The crop window over the image: dims what lies outside it, draws its border (and guidelines), and
 * lets a touch drag its edges and corners inside the image bounds.
 */
class CropOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Told when a drag starts (true) and ends (false). */
    interface CropWindowListener {
        fun onCropWindowChanged(inProgress: Boolean)
    }

    private val calculator = CropWindowCalculator()
    private var options = CropImageOptions()
    private var moveHandler: CropWindowMoveHandler? = null
    private val defaultWindow = RectF()
    private var fixedAspectRatio = false
    private var aspectRatio = 1f
    private var showBorder = true
    private var banMask = false
    private var cornerLength = 0f
    var listener: CropWindowListener? = null

    /**
     * An alpha of 153 out of 255 dims the image outside the window; setBackgroundAlpha changes it
     * later.
     */
    private val maskPaint = Paint().apply { color = Color.argb(153, 0, 0, 0) }
    private val borderPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    fun setOptions(options: CropImageOptions) {
        this.options = options
        // The options object is kept by reference and shared with the crop view, so setBounds
        // later writes into that same object.
        calculator.setOptions(options)
    }

    fun configure(showBorder: Boolean, banMask: Boolean, cornerLength: Float) {
        this.showBorder = showBorder
        this.banMask = banMask
        this.cornerLength = cornerLength
        invalidate()
    }

    /** The image's place in the view; the window may not leave it nor the margins of the frame. */
    fun setBounds(imageRect: RectF, viewWidth: Int, viewHeight: Int) {
        options.minLeft = sideMargin.toFloat()
        options.minTop = topMargin.toFloat()
        options.imageLeft = imageRect.left
        options.imageTop = imageRect.top
        options.imageRight = imageRect.right
        options.imageBottom = imageRect.bottom
        // The calculator is given the options again so it reads the bounds just written. Only then
        // does it get its outer limits: the view size less the side and bottom margins.
        calculator.setOptions(options)
        calculator.setBoundsAndScale((viewWidth - sideMargin).toFloat(), (viewHeight - bottomMargin).toFloat(), 1f, 1f)
    }

    fun setAspectRatio(fixed: Boolean, ratio: Float) {
        fixedAspectRatio = fixed
        aspectRatio = ratio
    }

    /** Puts the window back on the bounds, less the padding, centred at the ratio when fixed. */
    fun resetCropWindow() {
        val bounds = RectF(calculator.minLeftBound, calculator.minTopBound, calculator.maxRightBound, calculator.maxBottomBound)
        if (!isValidRect(bounds)) {
            return
        }
        // Example: bounds of 1000 by 800 with padding 0.1 lose 100 on each side and 80 at top and
        // bottom, leaving 800 by 640.
        bounds.inset(bounds.width() * options.cropPaddingRatio, bounds.height() * options.cropPaddingRatio)
        if (fixedAspectRatio && aspectRatio > 0) {
            // Continuing the example, a fixed 1:1 ratio finds 800/640 wider than 1. The width
            // becomes 640 and 80 is taken off each side, leaving a centred 640 by 640 window.
            if (bounds.width() / bounds.height() > aspectRatio) {
                val width = bounds.height() * aspectRatio
                bounds.inset((bounds.width() - width) / 2, 0f)
            } else {
                val height = bounds.width() / aspectRatio
                bounds.inset(0f, (bounds.height() - height) / 2)
            }
        }
        calculator.setCropWindowRect(bounds)
        // The default is copied from what the calculator holds after setting the window, and
        // isWindowAtDefault compares against it.
        defaultWindow.set(calculator.cropWindowRect)
        invalidate()
    }

    fun getCropWindowRect(): RectF = RectF(calculator.cropWindowRect)

    /** Moves the window to [rect] (an invalid one is ignored); the caller redraws. */
    fun setCropWindowRect(rect: RectF) {
        calculator.cropWindowRect = rect
    }

    /** The alpha (0-255) of the dim outside the window; the caller redraws. */
    fun setBackgroundAlpha(alpha: Int) {
        maskPaint.alpha = alpha
    }

    fun isWindowAtDefault(): Boolean = calculator.cropWindowRect == defaultWindow

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moveHandler = calculator.getMoveHandler(event.x, event.y, TOUCH_RADIUS, CropImageView.CropShape.RECTANGLE)
                // Returning false when the touch hits no edge or corner lets the gesture go on to
                // the views beneath.
                if (moveHandler == null) {
                    return false
                }
                listener?.onCropWindowChanged(true)
                // Stops a scrolling parent from taking over the gesture partway through the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val handler = moveHandler ?: return false
                val rect = calculator.cropWindowRect
                // The handler changes rect in place, or leaves it unchanged when the move would
                // break a bound; rect is then handed back to the calculator.
                handler.move(rect, event.x, event.y, options.snapRadius, fixedAspectRatio, aspectRatio)
                calculator.setCropWindowRect(rect)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A lift with no handler reports nothing, so start and end reports stay paired.
                if (moveHandler != null) {
                    moveHandler = null
                    listener?.onCropWindowChanged(false)
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = calculator.cropWindowRect
        if (!isValidRect(rect)) {
            return
        }
        if (!banMask) {
            // The four dimmed rectangles cover everything outside the window without overlapping.
            // Full-width bands lie above and below, and side strips lie only between the window's
            // top and bottom, so no area is darkened twice.
            canvas.drawRect(0f, 0f, width.toFloat(), rect.top, maskPaint)
            canvas.drawRect(0f, rect.bottom, width.toFloat(), height.toFloat(), maskPaint)
            canvas.drawRect(0f, rect.top, rect.left, rect.bottom, maskPaint)
            canvas.drawRect(rect.right, rect.top, width.toFloat(), rect.bottom, maskPaint)
        }
        if (showBorder) {
            canvas.drawRect(rect, borderPaint)
        }
        if (options.guidelines == CropImageView.Guidelines.ON ||
                (options.guidelines == CropImageView.Guidelines.ON_TOUCH && moveHandler != null)) {
            // Two lines each way split the window into thirds.
            for (i in 1..2) {
                val x = rect.left + rect.width() * i / 3
                val y = rect.top + rect.height() * i / 3
                canvas.drawLine(x, rect.top, x, rect.bottom, borderPaint)
                canvas.drawLine(rect.left, y, rect.right, y, borderPaint)
            }
        }
        if (cornerLength > 0) {
            for (cx in floatArrayOf(rect.left, rect.right)) {
                for (cy in floatArrayOf(rect.top, rect.bottom)) {
                    // Each arm points from its corner into the window, so the marks stay inside
                    // the border.
                    val dx = if (cx == rect.left) cornerLength else -cornerLength
                    val dy = if (cy == rect.top) cornerLength else -cornerLength
                    canvas.drawLine(cx, cy, cx + dx, cy, borderPaint)
                    canvas.drawLine(cx, cy, cx, cy + dy, borderPaint)
                }
            }
        }
    }

    companion object {
        private const val TOUCH_RADIUS = 48f

        /** Room left free above, below and beside the image, shared by every crop screen. */
        @JvmField
        var topMargin = 0

        @JvmField
        var bottomMargin = 0

        @JvmField
        var sideMargin = 0

        /**
         * Rectangles with zero or negative width or height all count as invalid.
         */
        fun isValidRect(rect: RectF): Boolean = rect.width() > 0 && rect.height() > 0
    }
}
