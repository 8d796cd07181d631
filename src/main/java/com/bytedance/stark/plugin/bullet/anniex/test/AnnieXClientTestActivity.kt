/*
 * Debug screen that opens the AnnieX test fragments. onCreate sets the layout, initialises
 * AnnieXDebugConfig with this activity, and then wires four buttons. Each button places a new
 * fragment instance in the test_fragment container through openTestFragment.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class AnnieXClientTestActivity : BaseDebugActivity() {
    companion object {
        private const val FRAGMENT_NAME = "TEST_FRAGMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xdebugger_annie_x_client_test_activity)
        // Runs before the button listeners exist, so AnnieXDebugConfig is initialised before any
        // fragment passes it to AnnieXApiHelper.
        initEnv()
        initView()
    }

    private fun initView() {
        mTitleBar.title = getString(R.string.xdebugger_annie_x_client_test)
        // findViewById returns null when the layout lacks the id, and the safe call then leaves
        // that button unwired.
        findViewById<Button>(R.id.btn_lynx_pre_create)?.setOnClickListener {
            openTestFragment(AnnieXClientSingleCardFragment())
        }
        findViewById<Button>(R.id.btn_lynx_share_group)?.setOnClickListener {
            openTestFragment(AnnieXClientTestFragment())
        }
        findViewById<Button>(R.id.btn_lynx_check_error_code)?.setOnClickListener {
            openTestFragment(AnnieXClientLynxErrorFragment())
        }
        findViewById<Button>(R.id.btn_optimize_prerender)?.setOnClickListener {
            openTestFragment(AnnieXClientPrerenderFragment())
        }
    }

    private fun initEnv() {
        AnnieXDebugConfig.init(this)
    }

    private fun openTestFragment(fragment: Fragment) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.test_fragment, fragment)
        // Each opened fragment replaces the previous one and is pushed on the back stack under
        // FRAGMENT_NAME, so Back returns to the prior fragment.
        beginTransaction.addToBackStack(FRAGMENT_NAME)
        beginTransaction.commit()
    }

    override fun onStop() {
        super.onStop()
        // Dispatches a pre-draw pass on the decor view only when EnterTransitionCrashOptimizer has
        // a context and the device runs Lollipop or later. Any Throwable from the dispatch is
        // swallowed.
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
