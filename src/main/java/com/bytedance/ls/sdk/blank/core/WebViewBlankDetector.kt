/*
 * Draws a view into a bitmap at one tenth of its size and runs BitmapBlankChecker on it, filling a
 * new BlankResult on each call. detect checks the view, its context and its size, then calls
 * captureView and checkBitmap and times each phase. Failures become blankType -1 with errorCode 1
 * (null view), 2 (non-positive size), 4 (no context or resources), 3 (null bitmap) or 5 (anything
 * thrown). captureView reuses one cached bitmap whenever the scaled size repeats.
 */
package com.bytedance.ls.sdk.blank.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import com.bytedance.android.standard.tools.log.LevelLogger

object WebViewBlankDetector {

    /**
     * This is shared by every caller; access is serialized by detect and captureView.
     */
    private val blankChecker = BitmapBlankChecker()
    private val bitmapConfig = Bitmap.Config.ARGB_8888
    /**
     * The last drawn bitmap; results keep a reference to it, so a later capture of the same size
     * erases and redraws the bitmap an earlier BlankResult points to.
     */
    private var cachedBitmap: Bitmap? = null
    private var scale = 0.1f // 按比例缩放

    @Synchronized
    fun detect(view: View): BlankResult {
        val state = BlankResult()
        if (!checkView(view,state)) {
            return state
        }
        if (view.context == null || view.context.resources == null) {
            state.errorCode = 4
            state.errorMessage = "context or context.getResources is null"
            state.blankType = -1
            return state
        }
        if (!checkSize(view.width, view.height, state)) {
            return state
        }
        val startTime = System.currentTimeMillis()
        try {
            state.startTime = startTime
            val captured = captureView(view)
            state.shotDuration = System.currentTimeMillis() - startTime
            checkBitmap(captured.icon, state)
            // Both phases share one start time, so calculateDuration is the elapsed time left
            // after shotDuration.
            state.calculateDuration = System.currentTimeMillis() - startTime - state.shotDuration
            state.detectDuration = System.currentTimeMillis() - startTime
            // 1 when the cached bitmap was reused, 2 when a new one was made.
            state.flagBits = captured.index
            state.bitmap = captured.icon
        } catch (throwable: Throwable) {
            LevelLogger.error(
                    "WebViewBlankDetector", "isViewPureColor", throwable
            )
            state.errorCode = 5
            state.errorMessage = throwable.message
            state.blankType = -1
            state.detectDuration = System.currentTimeMillis() - startTime
        }
        return state
    }

    private fun checkSize(width: Int, height: Int,state : BlankResult): Boolean {
        if (width <= 0 || height <= 0) {
            Log.w(
                "WebViewBlankDetector", "width and height must be > 0"
            )
            state.errorCode = 2
            state.errorMessage = "width and height must be > 0"
            state.blankType = -1
            return false
        }
        return true
    }

    private fun checkView(webView: View?,state : BlankResult): Boolean {
        if (webView == null) {
            state.errorCode = 1
            state.errorMessage = "view is null."
            state.blankType = -1
            return false
        }
        return true
    }

    private fun checkBitmap(bitmap: Bitmap?, state: BlankResult) {
        if (bitmap != null) {
            state.bitmapConfig = bitmap.config
            val width = bitmap.width
            val height = bitmap.height
            // The top-left pixel becomes blankColor; a bitmap with a zero dimension is skipped,
            // which leaves blankType -1 and errorCode 0.
            if (width > 0 && height > 0) {
                val pureColor = bitmap.getPixel(0, 0)
                state.blankColor = pureColor
                blankChecker.backgroundColor = pureColor
                blankChecker.check(bitmap, state)
            }
        } else {
            state.errorCode = 3
            state.errorMessage = "bitmap is null."
            state.blankType = -1
        }
    }

    @Synchronized
    fun captureView(view: View): BlankCoreState {
        val state = BlankCoreState()
        // Rounded to nearest: a 1080 x 2341 view gives 108 x 234; only a side that scales to 0,
        // i.e. under 5 px, falls back to the full view size.
        val scaleWidth = (scale * view.width + 0.5f).toInt()
        val scaleHeight = (scale * view.height + 0.5f).toInt()
        var dstBitmap: Bitmap? = null
        var width = scaleWidth
        var height = scaleHeight
        if (width <= 0 || height <= 0) {
            width = view.width
            height = view.height
        }
        if (cachedBitmap != null) {
            val bitmap = cachedBitmap!!
            // Reuse needs an unrecycled bitmap of exactly this size; otherwise a new bitmap
            // replaces the cache.
            if (!bitmap.isRecycled && bitmap.width == width && bitmap.height == height) {
                Log.i("WebViewBlankDetector", "hit cache")
                bitmap.eraseColor(Color.TRANSPARENT)
                dstBitmap = bitmap
                state.index = 1
            } else {
                state.index = 2
            }
        } else {
            state.index = 2
        }

        if (dstBitmap == null) {
            dstBitmap = createBitmap(view, width, height)
        }
        if (dstBitmap != null) {
            // A reused bitmap was cleared above, so what the view leaves transparent shows no
            // pixels of the previous capture.
            drawView(view, dstBitmap)
            cachedBitmap = dstBitmap
        }
        state.icon = dstBitmap
        return state
    }

    @Throws(OutOfMemoryError::class)
    private fun createBitmap(view: View, width: Int, height: Int): Bitmap? {
        // On API 17 and above the bitmap takes the display density from the view's resources.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Bitmap.createBitmap(view.context.resources.displayMetrics, width, height, bitmapConfig)
        } else {
            Bitmap.createBitmap(width, height, bitmapConfig)
        }
    }

    private fun drawView(view: View, dstBitmap: Bitmap) {
        val canvas = Canvas(dstBitmap)
        // Scaling first keeps the scroll offsets in view pixels, and translating by minus the
        // scroll draws the visible area rather than the content origin; computeScroll runs first
        // so an active scroll has updated scrollX and scrollY.
        canvas.scale(scale, scale)
        view.computeScroll()
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
    }
}
