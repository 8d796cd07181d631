/*
 * Shows the global Gecko settings as an expandable JSON tree, with a button that copies the
 * prefix2AccessKey map through CopyClickListener. onCreate serializes the settings once with the
 * shared Gson instance, so the tree shows the settings as they were when the activity was created.
 * onStop dispatches the window's pre-draw listeners when the crash optimizer holds a context.
 */
package com.bytedance.geckox.debugtool.ui

import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.debugtool.R
import com.bytedance.geckox.gson.GsonProvider
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class GlobalSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_json)
        setTitle("Gecko Settings")
        val globalSettings = GeckoGlobalManager.inst().globalSettings
        val gson = GsonProvider.getInstance().gson

        val json = gson.toJson(globalSettings)
        val jsonView = findViewById<JsonViewLayout>(R.id.json_data)
        jsonView.bindJson(json)
        jsonView.expandFirst()


        val copyButton = findViewById<Button>(R.id.button_copy)
        copyButton.text = "copy prefix2ak"
        // The listener gets the settings object rather than the JSON, so the map is read, and any
        // null link skipped, only when the button is clicked.
        copyButton.setOnClickListener(CopyClickListener(globalSettings))
    }

    override fun onStop() {
        super.onStop()
        // Dispatch pre-draw when the enter-transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any throwable from the dispatch is swallowed, so stopping the activity cannot
                // fail at this point.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
