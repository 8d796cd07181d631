/*
 * Forwards start, prepare and end preload callbacks to a wrapped PreloadCallback on one background
 * HandlerThread, so the target never runs on the caller's thread. Each dispatch method first asks
 * PatchProxy and returns without posting if the result is supported. Otherwise it posts a closure
 * to getHandler(). The closure asks PatchProxy again before calling the target, so a call can be
 * stopped when posted or when run. All posts share one looper, so the target sees calls in posting
 * order.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import android.os.Handler
import android.os.HandlerThread
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel

open class BasePreloader(private val target: PreloadCallback) : PreloadCallback {

    // Dedicated handler thread, named after the preloader, created on first use
    private val handler = lazy {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            patchRedirect,
            false,
            38923
        )
        // A supported result supplies the Handler directly, so no thread is created or started.
        if (result.isSupported) {
            return@lazy result.result as Handler
        }
        // getPreloaderName() is open, so a subclass's name becomes the thread name; the thread
        // must be started before its looper is read.
        val handlerThread = HandlerThread(getPreloaderName())
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    override fun dispatchStart() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                patchRedirect,
                false,
                38929
            ).isSupported
        ) {
            return
        }
        // Posting keeps target calls on the preloader thread, one at a time.
        getHandler().post {
            if (!PatchProxy.proxy(
                    arrayOf(),
                    this,
                    patchRedirect,
                    false,
                    38924
                ).isSupported
            ) {
                target.dispatchStart()
            }
        }
    }

    override fun dispatchPrepare(model: SimVideoUrlModel, sessionId: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    model,
                    sessionId
                ),
                this,
                patchRedirect,
                false,
                38930
            ).isSupported
        ) {
            return
        }
        getHandler().post {
            if (!PatchProxy.proxy(
                    arrayOf(),
                    this,
                    patchRedirect,
                    false,
                    38926
                ).isSupported
            ) {
                target.dispatchPrepare(model, sessionId)
            }
        }
    }

    override fun dispatchEnd(model: SimVideoUrlModel, reason: EndReason) {
        if (PatchProxy.proxy(
                arrayOf(
                    model,
                    reason
                ),
                this,
                patchRedirect,
                false,
                38927
            ).isSupported
        ) {
            return
        }
        getHandler().post {
            if (!PatchProxy.proxy(
                    arrayOf(),
                    this,
                    patchRedirect,
                    false,
                    38925
                ).isSupported
            ) {
                target.dispatchEnd(model, reason)
            }
        }
    }

    /**
     * Used only as the HandlerThread name; IdlePreloader2 overrides it.
     */
    open fun getPreloaderName() = "preloader"

    fun getHandler(): Handler {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            patchRedirect,
            false,
            38928
        )
        // handler.value builds and starts the thread on the first non-redirected call only; later
        // calls reuse that Handler.
        return if (result.isSupported) result.result as Handler else handler.value
    }

    companion object {

        // Redirect consulted by PatchProxy so a hotfix can replace these methods
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
