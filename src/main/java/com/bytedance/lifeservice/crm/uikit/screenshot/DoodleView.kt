package com.bytedance.lifeservice.crm.uikit.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Screenshot editor view: shows the screenshot and, once editable, draws strokes over it with the
 * finger, either as paint or as mosaic (the picture pixelated under the stroke). Strokes are kept
 * in bitmap coordinates; doodleBitmap renders them onto a copy of the original.
 */
class DoodleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class MODE { DOODLE_MODE, MOSAIC_MODE }

    interface DoodleListener {
        fun onModeChanged(isDoodleMode: Boolean)
        fun onDoodleStart()
        fun onDoodleEnd()
        fun onEdited()
        fun onEmptied()
    }

    private class Stroke(val path: Path, val mode: MODE)

    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var originBitmap: Bitmap? = null
    private var mosaicShader: BitmapShader? = null
    private var editable = false
    private var mode = MODE.DOODLE_MODE
    private var listener: DoodleListener? = null
    private val touchMatrix = Matrix()

    fun setOriginBitmap(bitmap: Bitmap) {
        originBitmap = bitmap
        // Mosaic: the picture shrunk to 1/16 and stretched back, so blocks of 16 pixels share a colour.
        val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 16), maxOf(1, bitmap.height / 16), false)
        val blocks = Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, false)
        mosaicShader = BitmapShader(blocks, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setMode(mode: MODE) {
        if (this.mode != mode) {
            this.mode = mode
            listener?.onModeChanged(mode == MODE.DOODLE_MODE)
        }
    }

    fun setDoodleListener(listener: DoodleListener) {
        this.listener = listener
    }

    fun clear() {
        strokes.clear()
        current = null
        invalidate()
        listener?.onEmptied()
    }

    /** The original picture with every stroke drawn on it. */
    val doodleBitmap: Bitmap
        get() {
            val origin = originBitmap ?: throw IllegalStateException("no screenshot")
            val result = origin.copy(Bitmap.Config.ARGB_8888, true)
            drawStrokes(Canvas(result))
            return result
        }

    private fun paintFor(mode: MODE): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        val width = originBitmap?.width ?: 1000
        if (mode == MODE.DOODLE_MODE) {
            color = Color.RED
            strokeWidth = width / 100f
        } else {
            shader = mosaicShader
            strokeWidth = width / 20f
        }
    }

    private fun drawStrokes(canvas: Canvas) {
        for (stroke in strokes) {
            canvas.drawPath(stroke.path, paintFor(stroke.mode))
        }
        current?.let { canvas.drawPath(it.path, paintFor(it.mode)) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.concat(imageMatrix)
        drawStrokes(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!editable || originBitmap == null) {
            return super.onTouchEvent(event)
        }
        // Touch points are mapped back through the image matrix into bitmap coordinates.
        imageMatrix.invert(touchMatrix)
        val point = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
        touchMatrix.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                current = Stroke(Path().apply { moveTo(point[0], point[1]) }, mode)
                listener?.onDoodleStart()
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current?.let {
                    it.path.lineTo(point[0], point[1])
                    strokes.add(it)
                }
                current = null
                listener?.onDoodleEnd()
                listener?.onEdited()
            }
        }
        invalidate()
        return true
    }
}
