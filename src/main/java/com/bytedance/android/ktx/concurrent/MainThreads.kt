/*
 * Runs work on the main thread through one shared Handler, optionally tied to a LifecycleOwner.
 * postWithLifecycle forwards to postInternal. When already on the main thread with no delay,
 * postInternal runs the block at once. With no owner, it posts the block plainly. Otherwise it
 * wraps the block so that a destroy event cancels it and completion detaches the observer.
 */
package com.bytedance.android.ktx.concurrent

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

object MainThreads {

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val mainExecutor: Executor = MainThreadExecutor

    fun postWithLifecycle(
        owner: LifecycleOwner? = null,
        delayMillis: Long = 0L,
        block: () -> Unit
    ) = postWithLifecycle(owner, delayMillis, Runnable(block))

    fun postWithLifecycle(
        owner: LifecycleOwner?,
        delayMillis: Long = 0L,
        runnable: Runnable
    ) = postInternal(false, owner, delayMillis, runnable)

    // Runs at once on the main thread when not delayed; otherwise posts the task
    // and drops it if the owner is destroyed first.
    private fun postInternal(
        force: Boolean,
        owner: LifecycleOwner?,
        delayMillis: Long,
        element: Runnable
    ) {
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()

        if (!force && delayMillis <= 0L && isMainThread) {
            element.run()
            return
        }

        // Without an owner nothing can cancel the post, and a zero or negative delay posts for the
        // next loop pass.
        if (owner == null) {
            mainHandler.postDelayed(element, delayMillis)
            return
        }

        // The observer captures task, which is reassigned to the wrapper below before posting, so
        // removeCallbacks on destroy removes the runnable that was actually posted.
        var task = element
        val lifecycle = owner.lifecycle
        // The observer and the wrapper share this flag, so whichever finishes first detaches the
        // observer and the other skips that step.
        var removed = false
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    handleDestroy(source)
                }
            }

            private fun handleDestroy(owner: LifecycleOwner) {
                mainHandler.removeCallbacks(task)
                if (!removed) {
                    lifecycle.removeObserver(this)
                    removed = true
                }
            }
        }

        // LifecycleRegistry accepts observers only on the main thread, so from another thread the
        // add is posted itself. It is queued before the task, so it runs first.
        if (isMainThread) {
            lifecycle.addObserver(observer)
        } else {
            mainHandler.post {
                lifecycle.addObserver(observer)
            }
        }

        task = Runnable {
            // The finally block detaches the observer even when the block throws.
            try {
                element.run()
            } finally {
                if (!removed) {
                    if (isMainThread) {
                        lifecycle.removeObserver(observer)
                    } else {
                        mainHandler.post {
                            lifecycle.removeObserver(observer)
                        }
                    }
                    removed = true
                }
            }
        }

        mainHandler.postDelayed(task, delayMillis)
    }

    /**
     * Posts every runnable to the main handler, even when the caller is already on the main
     * thread.
     */
    private object MainThreadExecutor : Executor {
        override fun execute(runnable: Runnable) {
            mainHandler.post(runnable)
        }
    }

}
