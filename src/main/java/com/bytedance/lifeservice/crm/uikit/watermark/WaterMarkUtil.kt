/*
 * Overlays a tiled, rotated text watermark on an activity. addWatermark measures the screen and
 * asks createWatermarkDrawable for a square bitmap covered with staggered copies of the text. It
 * puts that into the ImageView of an inflated layout and appends the layout to the activity's
 * content view, logging rather than throwing on failure. The object keeps no state between calls,
 * so each call adds another layer.
 */
package com.bytedance.lifeservice.crm.uikit.watermark

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.utils.log.LsLog
import kotlin.math.sqrt

public object WaterMarkUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    public fun addWatermark(activity: Activity, text: String) {
        if (PatchProxy.proxy(arrayOf(activity, text), this, changeQuickRedirect, false, 7816).isSupported) {
            return
        }
        try {
            val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
            // Inflated with a null parent, so the root's own layout params are dropped and addView
            // applies the container's defaults; as the last child it draws over the existing
            // content.
            val watermarkLayout = LayoutInflater.from(activity)
                .inflate(R.layout.ls_watermark_bg, null)
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            val ivWatermark = watermarkLayout.findViewById<ImageView>(R.id.iv_watermark)
            val watermarkDrawable = createWatermarkDrawable(activity, text, screenWidth, screenHeight)
            ivWatermark.setImageDrawable(watermarkDrawable)
            contentView.addView(watermarkLayout)
        } catch (exception: Exception) {
            // Any Exception, such as a missing view id or a failed cast, is logged and the
            // watermark is skipped.
            LsLog.error("WaterMarkUtil", exception)
        }
    }

    private fun createWatermarkDrawable(context: Context, text: String, screenWidth: Int, screenHeight: Int): Drawable {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(context, text, screenWidth, screenHeight),
            this,
            changeQuickRedirect,
            false,
            7815
        )
        // If PatchProxy reports support, its result is returned as the drawable instead of
        // building one.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Drawable
        }
        val textSizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
        // At density 3 these 150dp and 50dp gaps become 450 and 150 px.
        val horizontalSpacingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            150f,
            context.resources.displayMetrics
        ).toInt()
        val verticalSpacingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f,
            context.resources.displayMetrics
        ).toInt()
        // Large enough to cover the screen after rotating the canvas
        val watermarkSize = maxOf(
            sqrt(2.0 * screenWidth * screenWidth),
            sqrt(2.0 * screenHeight * screenHeight)
        ).toInt()
        val textPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            this.textSize = textSizePx
        }
        val textBounds = Rect()
        // The text bounds set the spacing of the grid, so longer text means fewer copies.
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        var watermarkBitmap: Bitmap? = null
        try {
            // At 4 bytes per pixel a 3309 px square needs about 44 MB, which makes
            // OutOfMemoryError a realistic outcome; it is caught below.
            watermarkBitmap = Bitmap.createBitmap(watermarkSize, watermarkSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(watermarkBitmap)
            canvas.drawColor(Color.TRANSPARENT)
            textPaint.color = context.resources.getColor(R.color.color_9B9B9B)
            // 204 of 255 is 80% opacity over the colour resource.
            textPaint.alpha = 204
            textPaint.isDither = true
            textPaint.isFilterBitmap = true
            var x = 0
            var y = 0
            // Centres the square on the screen before rotating: for a 1080x2340 screen the side is
            // 3309 (2340 times the square root of 2), so the offset is (-1114.5, -484.5).
            canvas.translate((screenWidth - watermarkSize) / 2f, (screenHeight - watermarkSize) / 2f)
            // A negative angle tilts the text 15 degrees counter-clockwise around the translated
            // origin.
            canvas.rotate(-15f)
            // The outer loop steps across columns by textHeight plus the horizontal gap; the inner
            // loop places copies down a column every 2 * textWidth plus the vertical gap.
            while (x < watermarkSize) {
                // Each column starts at a shifted offset so the text is staggered
                var lineY = y
                while (lineY < watermarkSize) {
                    canvas.drawText(text, x.toFloat(), lineY.toFloat(), textPaint)
                    lineY += textWidth * 2 + verticalSpacingPx
                }
                x += textHeight + horizontalSpacingPx
                // Each column's start shifts by textWidth plus the gap, wrapped to the row period:
                // with textWidth 100 and a 150 px gap the period is 350 and the starts go 0, 250,
                // 150, 50, 300.
                y = (y + textWidth + verticalSpacingPx) % (textWidth * 2 + verticalSpacingPx)
            }
            canvas.save()
        } catch (outOfMemoryError: OutOfMemoryError) {
            // On out-of-memory the partly built bitmap is released, and watermarkBitmap is null
            // when it reaches the BitmapDrawable below.
            if (watermarkBitmap != null && !watermarkBitmap.isRecycled) {
                watermarkBitmap.recycle()
                watermarkBitmap = null
            }
        }
        return BitmapDrawable(context.resources, watermarkBitmap).apply {
            // When the drawable's bounds exceed the bitmap, REPEAT fills the rest by tiling on
            // both axes.
            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            setDither(true)
        }
    }
}
