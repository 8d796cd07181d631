/*
 * Entry menu of the debug tools that shows the version label and the configured environment, and
 * maps each button to another debug screen. bindClickListeners must run after setContentView,
 * because every lookup uses findViewById on the inflated layout. Most targets are referenced by
 * class. Two are started by fully qualified name strings, so those are only resolved when their
 * buttons are clicked. The local file screen is opened in two modes, either with a "type" extra or
 * with a precomputed list of cache file paths.
 */
package com.bytedance.geckox.debugtool.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.clean.CacheCleaner
import com.bytedance.geckox.debugtool.R
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class GeckoDebugMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "GeckoX Debug Tools"
        setContentView(R.layout.activity_gecko_debug_menu)
        // globalConfig is read with a safe call, so with no config the label shows "Env: null"
        // instead of throwing.
        findViewById<TextView>(R.id.version).text =
            "Version：5.2.4, Env: " + GeckoGlobalManager.inst().globalConfig?.env
        bindClickListeners()
    }

    /**
     * Each listener only builds an Intent and starts it; no state is kept on this activity between
     * clicks.
     */
    private fun bindClickListeners() {
        findViewById<View>(R.id.file).setOnClickListener {
            // The application context only supplies the package for the component, so the target
            // screen is the same as when this activity is used.
            val intent = Intent(
                applicationContext, GeckoLocalFileActivity::class.java
            )
            // The "type_res" extra chooses the resource mode of GeckoLocalFileActivity, unlike the
            // cache button below, which passes a "file" list instead.
            intent.putExtra("type", "type_res")
            startActivity(intent)
        }
        findViewById<View>(R.id.cache_files).setOnClickListener {
            val intent = Intent(
                applicationContext, GeckoLocalFileActivity::class.java
            )
            intent.putStringArrayListExtra(
                "file",
                GeckoLocalFileActivity.listSortedPaths(CacheCleaner.cacheFiles())
            )
            startActivity(intent)
        }
        findViewById<View>(R.id.channel_operation).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    ChannelOperationActivity::class.java
                )
            )
        }
        // Opens the screen that sends a one-channel check through checkUpdateMulti, next to the
        // button for ChannelOperationActivity above.
        findViewById<View>(R.id.channel_operation_old).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    ChannelOperationOldActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.gecko_settings).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    GlobalSettingsActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.custom_occasion).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    CustomOccasionActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.sync).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    GeckoSyncActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.switch_operation).setOnClickListener {
            startActivity(
                Intent().setClassName(
                    applicationContext,
                    "com.bytedance.geckox.debugtool.ui.GeckoSwitchOperationActivity"
                )
            )
        }
        findViewById<View>(R.id.app_settings).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    AppSettingsActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.channel_meta).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    ChannelMetaActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.expire_clean).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    GeckoExpireCleanActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.prepare_meta).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    PrepareMetaActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.build_in).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    GeckoBuildInActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.gkfs_debugger).setOnClickListener {
            startActivity(
                Intent().setClassName(
                    applicationContext,
                    "com.bytedance.geckox.debugtool.ui.GkFSDebugActivity"
                )
            )
        }
    }

    /**
     * Same stop handling as the other debug screens; any Throwable from the extra pre-draw
     * dispatch is swallowed, so stopping cannot fail because of it.
     */
    override fun onStop() {
        super.onStop()
        // Dispatches one more pre-draw pass after stopping while the enter-transition crash optimizer is active.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
