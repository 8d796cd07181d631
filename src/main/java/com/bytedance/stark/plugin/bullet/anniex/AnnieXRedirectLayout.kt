/*
 * Plugin panel view that inflates the redirect layout into itself and opens
 * AnnieXRedirectTestActivity when its entry row is tapped.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.android.anniex.debug.R
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXRedirectTestActivity

class AnnieXRedirectLayout(
    context: Context,
) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.xdebugger_bullet_anniex_redirect, this)
        setupView()
    }

    private fun setupView() {
        // The activity is started from the view's own context.
        findViewById<LinearLayout>(R.id.ll_redirect_test_entry).setOnClickListener {
            context.startActivity(Intent(context, AnnieXRedirectTestActivity::class.java))
        }
    }
}
