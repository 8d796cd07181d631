/*
 * Shows a debug screen with the buffer size read from AppSettingsManager, and stores itself in
 * DebugActivityHolder through a weak reference, so the holder does not keep the activity alive.
 * onStop hands off to the static dispatchPreDraw. That function calls back into callSuperOnStop.
 * Then, if EnterTransitionCrashOptimizer returns a context and the device runs Lollipop or newer,
 * it forces a pre-draw pass on the window's view tree.
 */
package com.bytedance.geckox.debugtool.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.geckox.AppSettingsManager
import com.bytedance.geckox.debugtool.DebugActivityHolder
import com.bytedance.geckox.debugtool.R
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import java.lang.ref.WeakReference

class GeckoBaseInfoActivity : AppCompatActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("Base Info")
        setContentView(R.layout.activity_base_info)
        // Replaces any earlier reference, so the holder points at the most recently created
        // instance.
        DebugActivityHolder.activityRef = WeakReference<Activity>(this)
        val instance: AppSettingsManager = AppSettingsManager.inst()
        val bufferSize: Int = instance.getBufferSize()
        val bufferSizeTextView: TextView = findViewById<TextView>(R.id.buffer_size)
        bufferSizeTextView.setText("Gecko Buffer Size: " + bufferSize)
    }

    /**
     * Public wrapper because the companion function cannot call super.onStop on another object;
     * only the activity's own members can.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    // super.onStop() is reached through dispatchPreDraw
    protected override fun onStop() {
        dispatchPreDraw(this)
    }

    companion object {
        @JvmStatic
        fun dispatchPreDraw(activity: GeckoBaseInfoActivity) {
            // Runs first so the framework's stop handling always happens; Android throws
            // SuperNotCalledException if onStop never reaches the superclass.
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // Any Throwable from the forced pre-draw is swallowed, so onStop cannot
                        // fail here.
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }
    }
}
