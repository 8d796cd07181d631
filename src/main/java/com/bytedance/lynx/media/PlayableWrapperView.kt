/*
 * Wraps a pluggable playback view chosen by player type, defers preparation until the view is
 * attached to a window, and can clip its drawing to rounded corners. setPlayParams builds the
 * playback instance through the registry's factory, attaches it and forwards the params. It then
 * either prepares the instance at once or sets pendingPrepare, and onAttachedToWindow later
 * finishes a deferred prepare with any stored listener. The prepared flag is shared by prepare,
 * reset, setPlayParams and onAttachedToWindow, and it is what isPrepared reports.
 */
package com.bytedance.lynx.media

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import androidx.core.view.ViewCompat
import com.bytedance.lynx.media.player.PlayerRegistry
import com.bytedance.lynx.media.player.PlayerType
import com.bytedance.lynx.media.playable.IVideoEnginePlayable
import com.zenlafen.tasm.base.LLog

class PlayableWrapperView constructor(context: Context) : BaseVideoView(context) {

    /**
     * Reread from auto_prepare on every setPlayParams call; it is false when the key is absent or
     * is not a Boolean.
     */
    private var autoPrepare: Boolean = false
    private var prepared: Boolean = false
    /**
     * Listener saved by prepare while the view is detached; it is handed to the deferred prepare
     * and then cleared.
     */
    private var pendingListener: IVideoEnginePlayable.PlayerListener? = null

    companion object {
        private const val TAG = "LynxVideoEnginePlayableWrapperView"
    }

    /**
     * Corner radii in the eight-value layout Path.addRoundRect expects, an x and y radius per
     * corner; null means drawing is not clipped.
     */
    private var borderRadius: FloatArray? = null

    // Set when prepare is requested before the view is attached; handled in onAttachedToWindow
    @Volatile
    private var pendingPrepare: Boolean = false

    /**
     * If the view is attached but mediaView is null, nothing happens and prepared stays false.
     */
    override fun prepare(listener: IVideoEnginePlayable.PlayerListener?) {
        if (ViewCompat.isAttachedToWindow(this)) {
            mediaView?.also {
                LLog.i(TAG, "invoke prepare")
                it.prepare(listener)
                prepared = true
            }
        } else {
            pendingPrepare = true
            pendingListener = listener
            LLog.i(TAG, "set pendingPrepare")
        }
    }

    /**
     * Only clears local state; the mediaView is not told to reset, and pendingPrepare keeps its
     * value.
     */
    override fun reset() {
        prepared = false
        pendingListener = null
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    fun setBorderRadius(radius: FloatArray?) {
        borderRadius = radius
        invalidate()
    }

    /**
     * Drawing into an offscreen layer confines the rounded clip to this view, and restore pops
     * both the layer and the clip.
     */
    override fun draw(canvas: Canvas?) {
        if (null != canvas && null != borderRadius) {
            canvas.saveLayer(
                RectF(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat()
                ), null, Canvas.ALL_SAVE_FLAG
            )
            val clip = Path()
            // The clip covers the padded content area, so nothing is drawn inside the padding.
            val rect = RectF(
                paddingLeft.toFloat(),
                paddingTop.toFloat(), (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat(),
            )
            clip.addRoundRect(rect, borderRadius!!, Path.Direction.CW)
            canvas.clipPath(clip)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun setPlayParams(params: Map<String, Any>) {
        val playerType = (params["player-type"] as? String) ?: "default"
        // An unknown player-type logs an error and returns, keeping the current mediaView.
        val type: PlayerType = PlayerRegistry.find(playerType) ?: run {
            LLog.e(TAG, "mediaView playerType not found")
            return
        }
        val playableFactory = type.playableFactory ?: run {
            LLog.e(TAG, "mediaView invalid playableFactory")
            return
        }
        // The previous instance is released at the end, after the new one is set up, or right away
        // if the factory returns null.
        val old = mediaView
        mediaView = playableFactory.create(context)
        prepared = false
        if (null == mediaView) {
            old?.release()
            LLog.e(TAG, "mediaView invalid playableInstance")
            return
        }
        mediaView?.also {
            it.initialize()
            it.attachTo(this)
            LLog.i(TAG, "mediaView trigger initialize")
        }
        mediaView?.setPlayParams(params)
        // Without auto_prepare nothing is prepared here, and the caller must call prepare.
        autoPrepare = params["auto_prepare"] as? Boolean ?: false
        if (autoPrepare) {
            if (ViewCompat.isAttachedToWindow(this)) {
                mediaView?.prepare(null)
                prepared = true
                LLog.i(TAG, "Trigger prepare for mediaView $mediaView")
            } else {
                // The deferred prepare will use whatever pendingListener is currently stored.
                pendingPrepare = true
            }
        }
        old?.release()
    }

    fun enterFullScreen(fullscreen: Boolean, listener: IVideoEnginePlayable.PlayerListener?) {
        mediaView?.also {
            LLog.i(TAG, "invoke enterFullScreen")
            // Passing false calls leaveFullScreen, which is separate from exitFullScreen below.
            if (fullscreen) {
                it.enterFullScreen(listener)
            } else {
                it.leaveFullScreen(listener)
            }
        }
    }

    fun exitFullScreen(listener: IVideoEnginePlayable.PlayerListener?) {
        mediaView?.also {
            LLog.i(TAG, "invoke exitFullScreen")
            it.exitFullScreen(listener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs the prepare deferred by prepare or setPlayParams now that the view has a window.
        if (pendingPrepare) {
            mediaView?.prepare(pendingListener)
            pendingListener = null
            prepared = true
            pendingPrepare = false
            LLog.i(TAG, "unset pendingPrepare")
        }
    }
}
