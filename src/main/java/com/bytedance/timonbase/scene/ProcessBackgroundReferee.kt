/*
 * Observes the process-wide lifecycle, where start means foreground and stop means background.
 */
package com.bytedance.timonbase.scene

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/** The process's own lifecycle decides: started is the foreground, stopped the background. */
class ProcessBackgroundReferee : StateReferee() {
    init {
        // The observer is added from the main thread, as addObserver requires, so the referee may
        // be constructed on any thread. Nothing is reported until the posted block runs.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) = onStateChanged(false)

                override fun onStop(owner: LifecycleOwner) = onStateChanged(true)
            })
        }
    }
}
