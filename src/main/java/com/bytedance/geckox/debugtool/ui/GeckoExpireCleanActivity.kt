/*
 * Shows the metadata map from MetaDataManager as expandable JSON and lets the user copy it. The
 * map is read once in onCreate and serialized with the shared Gson instance for display. The same
 * map reference goes to CopyListener, which serializes it again on each click.
 */
package com.bytedance.geckox.debugtool.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.geckox.debugtool.R
import com.bytedance.geckox.debugtool.utils.DebugUtils
import com.bytedance.geckox.gson.GsonProvider
import com.bytedance.geckox.policy.meta.MetaDataManager
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class GeckoExpireCleanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_json)
        title = "过期清理黑名单"
        // Read once per onCreate; the displayed JSON does not refresh while the screen stays open.
        val metaDataMap: Map<*, *> = MetaDataManager.metaDataMap()
        val json = GsonProvider.getInstance().gson.toJson(metaDataMap)
        val jsonViewLayout = findViewById<JsonViewLayout>(R.id.json_data)
        jsonViewLayout.bindJson(json)
        // Only the top level is expanded, so large nested entries stay collapsed until tapped.
        jsonViewLayout.expandFirst()

        findViewById<Button>(R.id.button_copy)
            .setOnClickListener(CopyListener(metaDataMap))
    }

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

    /**
     * Private nested class that holds only the map, not the activity; it serializes on each click
     * instead of reusing the displayed string.
     */
    private class CopyListener(private val metaDataMap: Map<*, *>) : View.OnClickListener {
        override fun onClick(view: View?) {
            val json = GsonProvider.getInstance().gson.toJson(metaDataMap)
            DebugUtils.copyToClipboard(json)
        }
    }
}
