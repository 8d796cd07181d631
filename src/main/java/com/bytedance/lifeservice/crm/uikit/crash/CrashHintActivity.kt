/*
 * Shows the crash text passed in the "crashInfo" intent extra and copies it to the clipboard on
 * request. onStop is overridden to route through the companion's lifeCycleRedrawWindow, which
 * first runs the real super.onStop and then, only when EnterTransitionCrashOptimizer has a context
 * and the API level is 21 or higher, forces a pre-draw pass on the decor view.
 */
package com.bytedance.lifeservice.crm.uikit.crash

import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.utils.ClipboardUtil
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class CrashHintActivity : AppCompatActivity() {

    companion object {
        fun lifeCycleRedrawWindow(activity: CrashHintActivity) {
            // This is the only path to AppCompatActivity.onStop, because the override below skips
            // super.
            activity.callSuperOnStop()
            // 优化器启用时手动触发一次预绘制
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            try {
                // Any Throwable from the forced pre-draw is swallowed, so stopping the activity
                // never fails here.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (unused: Throwable) {
            }
        }
    }

    private var crashInfo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_info)

        // A missing extra leaves the empty string, so the TextView shows nothing.
        crashInfo = intent.getStringExtra("crashInfo") ?: crashInfo

        findViewById<TextView>(R.id.tv_crash_info).text = crashInfo
    }

    @Throws(RemoteException::class)
    fun copyCrash(view: View) {
        ClipboardUtil.copyToClipboard(crashInfo, this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        lifeCycleRedrawWindow(this)
    }
}
