/*
 * Hosts the Annie container. It reads the "schema" extra from its intent, adds the root
 * AnnieProFragment on first creation and hides the system UI. Fragments read schema back from this
 * activity to build the URI they load. onStop is routed through flushDrawsAndStop, which first
 * runs the framework stop. Only when EnterTransitionCrashOptimizer has a context does it then
 * dispatch a pre-draw pass on the decor view.
 */
package com.bytedance.annie.pro.ui

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.android.anniex.R
import com.bytedance.sdk.xbridge.cn.ui.utils.FullScreenUtils
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class AnnieProActivity : AppCompatActivity() {

    /**
     * Null when the intent has no "schema" extra.
     */
    var schema: String? = null
        private set

    companion object {
        @JvmStatic
        fun flushDrawsAndStop(activity: AnnieProActivity) {
            activity.invokeSuperStop()
            // When the optimizer is active, run a pre-draw pass on the decor view after stopping
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any Throwable from the pre-draw dispatch is swallowed, so it cannot escape
                    // onStop.
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_annie_pro)
        readSchemaFromIntent()
        // On recreation the fragment manager restores its fragments itself, so adding here again
        // would stack a duplicate root.
        if (savedInstanceState == null) {
            addFragment()
        }
        configureSystemUi()
    }

    private fun readSchemaFromIntent() {
        schema = intent.getStringExtra("schema")
    }

    private fun configureSystemUi() {
        FullScreenUtils.hideStatusBar(this)
        FullScreenUtils.renderInDecorWindow(this, window, true)
        supportActionBar?.hide()
    }

    private fun addFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.annie_pro_fragment_container, AnnieProFragment())
        transaction.commit()
    }

    fun invokeSuperStop() {
        // Exposes super.onStop to the companion, because the framework requires onStop to reach
        // the superclass.
        super.onStop()
    }

    override fun onStop() {
        flushDrawsAndStop(this)
    }
}
