/*
 * Tracks whether a foreground preload is in flight and switches the idle helper on or off to
 * match. Engine callbacks for idle-preload models go to idleHelper. Playback, or the start of any
 * other preload, sets Busy and cancels idle work. The end of the tracked foreground model sets
 * Idle, which starts idle work.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import android.util.Log
import com.ss.android.ugc.aweme.video.preload.api.IIdlePreloadScheduler
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel

class PreloaderHelper(taskProvider: IIdlePreloadScheduler?) : PreloadCallback {

    private val idleHelper = IdlePreloadHelper(taskProvider)
    /**
     * The foreground preload whose end switches state to Idle.
     */
    private var currentModel: SimVideoUrlModel? = null
    private var state = State.Busy

    override fun onPlay() {
        Log.i(TAG, "PreloaderHelper.onPlay()")
        // Cleared so that an end callback for an earlier preload cannot switch to Idle during
        // playback.
        currentModel = null
        updateState(State.Busy)
    }

    override fun onPreloadStart(model: SimVideoUrlModel, size: Int) {
        val isDash = !model.dashVideoId.isNullOrEmpty()
        Log.i(TAG, "PreloaderHelper.onPreloadStart: ${model.sourceId}, size = $size, isDash = $isDash")

        // Checked first so that idle preloads never mark the helper Busy.
        if (idleHelper.isIdlePreload(model)) {
            idleHelper.onPreloadStart(model, size)
            return
        }

        currentModel = model
        updateState(State.Busy)
    }

    override fun onPreloadEnd(model: SimVideoUrlModel, reason: EndReason) {
        Log.i(TAG, "PreloaderHelper.onPreloadEnd: ${model.sourceId} -> $reason")

        if (idleHelper.isIdlePreload(model)) {
            idleHelper.onPreloadEnd(model, reason)
            return
        }

        // Ends of untracked foreground preloads leave the state unchanged.
        if (model == currentModel) {
            currentModel = null
            updateState(State.Idle)
        }
    }

    fun onPreloadIdle() {
        // Acts only while Idle. The helper ignores the call if its chain is already running.
        if (state == State.Idle) {
            idleHelper.onPreloadIdle()
        }
    }

    private fun updateState(newState: State) {
        // Repeated calls with the current state return before locking, so Busy cancels idle work
        // only on the transition.
        if (newState == state) return
        synchronized(this) {
            Log.i(TAG, "PreloaderHelper.updateState: $state -> $newState")
            state = newState
            when (newState) {
                State.Busy -> {
                    idleHelper.onBusy()
                }
                State.Idle -> {
                    idleHelper.onPreloadIdle()
                }
            }
        }
    }

    private companion object {
        const val TAG = "IdlePreloader"
    }
}
