/*
 * Hosts one card whose model was left in LynxModelHolder under a session id passed as the
 * SESSIONID extra. onCreate takes the model, builds the view through LynxViewFactory, attaches it
 * to the binding root, and then removes the model from the holder. The activity's pause, resume
 * and destroy callbacks are forwarded to the view as onHide, onShow and destroy.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.android.anniex.api.LynxViewFactory
import com.bytedance.android.anniex.debug.databinding.XdebuggerAnnieXContextFreeTextBinding
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.stark.plugin.bullet.anniex.LynxModelHolder
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class AnnieXContextFreeTestActivity: AppCompatActivity() {
    companion object {
        const val SESSIONID = "sessionId"
    }
    private lateinit var binding: XdebuggerAnnieXContextFreeTextBinding
    var lynxView: AnnieBaseView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(SESSIONID)
        binding = XdebuggerAnnieXContextFreeTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a stored model, onCreate returns after setting the content, leaving the screen
        // empty and lynxView null.
        val lynxModel = LynxModelHolder.getModel(id!!) ?: return
        lynxView = LynxViewFactory.create(layoutInflater.context, lynxModel)
        lynxView?.apply {
            // A view reported as coming from the engine gets flushAllStickyEvents with the model
            // instead of a fresh load.
            if (this.isFromEngine) {
                flushAllStickyEvents(null, null, lynxModel)
            } else {
                load(lynxModel)
            }
        }
        binding.root.addView(lynxView)
        lynxView?.addScreenCaptureListener()
        LynxModelHolder.removeModel(lynxModel.getSessionId())
    }

    override fun onDestroy() {
        super.onDestroy()
        lynxView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        lynxView?.onHide()
    }

    override fun onResume() {
        super.onResume()
        lynxView?.onShow()
    }

    override fun onStop() {
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        try {
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
            return
        }
    }
}
