/*
 * Gives a View its own lifecycle that follows a LifecycleOwner while the view is attached and ends
 * when the view detaches. It reacts only once it is added as the view's attach-state listener. On
 * attach it observes the owner. Every event except ON_DESTROY is passed to a
 * LoggingLifecycleRegistry. ON_DESTROY, whether from the owner or from detaching, goes through
 * destroy, which runs once.
 */
package com.ss.android.ugc.aweme.commercialize.utils

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class ViewLifecycle(private val view: View, private val owner: LifecycleOwner?) :
    View.OnAttachStateChangeListener,
    LifecycleObserver,
    LifecycleOwner {

    private val lifecycleRegistry = LoggingLifecycleRegistry(this)

    /**
     * to prevent re-entrance
     */
    @Volatile
    private var destroyed: Boolean = false

    companion object {
        @JvmStatic
        fun logFor(lifecycle: ViewLifecycle, s: String) {
            // Lets the registry use the private log so its lines carry this view's tag.
            lifecycle.log(s)
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onViewAttachedToWindow(v: View) {
        log("view attached")
        // Adding the observer replays the owner's past events, so this lifecycle catches up to the
        // owner's state; with a null owner it stays INITIALIZED.
        this.owner?.lifecycle?.addObserver(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
        log("view detached")
        destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onStateChanged(owner: LifecycleOwner?, event: Lifecycle.Event?) {
        log("receive event $event from $owner")
        event?.run {
            when (this) {
                // Routed through destroy so the observer is removed and the once-only guard
                // applies.
                Lifecycle.Event.ON_DESTROY -> destroy()
                else -> lifecycleRegistry.handleLifecycleEvent(this)

            }
        }
    }

    private fun destroy() {
        // Detach and the owner's ON_DESTROY can both arrive; the second becomes a no-op.
        if (destroyed) {
            return
        }
        destroyed = true
        // Unsubscribing first stops later owner events from reaching a finished lifecycle.
        this.owner?.lifecycle?.removeObserver(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    private fun log(s: String) {
        Log.d("ViewLifecycle", "${view.javaClass.simpleName}@${view.hashCode()} $s")
    }
}
