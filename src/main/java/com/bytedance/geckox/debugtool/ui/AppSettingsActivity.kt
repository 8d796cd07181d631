/*
 * Builds a nested JSON snapshot of the settings read from the AppSettingsManager singleton and
 * shows it in a JsonViewLayout with its first level expanded, plus a button that copies the same
 * text to the clipboard. All the work happens once in onCreate, and the copy listener keeps only
 * the finished string. onStop is routed through the companion's onStopSafely. That method runs the
 * superclass onStop first and then, on API 21+ and only while the transition crash optimizer has a
 * context, dispatches the decor view's pre-draw listeners and discards any throwable.
 */
package com.bytedance.geckox.debugtool.ui

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.geckox.AppSettingsManager
import com.bytedance.geckox.debugtool.R
import com.bytedance.geckox.debugtool.utils.DebugUtils
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

import org.json.JSONObject

class AppSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_json)
        title = "App Settings"
        val appSettingsManager = AppSettingsManager.inst()
        val json = JSONObject()
        json.put("availableStorage", appSettingsManager.availableStorage)
        json.put("sensitiveStorageAvailable", appSettingsManager.sensitiveStorageAvailable)
        json.put("cleanGroupMap", appSettingsManager.cleanGroupMap)
        json.put("cleanChannels", appSettingsManager.cleanChannels)
        json.put("checkFileBrokenNew", appSettingsManager.isCheckFileBrokenNew)
        json.put("registerBySPI", appSettingsManager.registerBySPI)
        json.put("gkfsEnable", appSettingsManager.gkFSEnable)
        val geckoAppSettings = appSettingsManager.geckoAppSettings
        val gkJson = JSONObject()
        // gkJson is attached before it is filled; the parent holds the object reference, so the
        // later puts still show up in the output.
        json.put("geckoAppSettings", gkJson)
        // The `!!` makes a null geckoAppSettings throw here, which ends onCreate before anything
        // is bound to the view.
        gkJson.put("isUseEncrypt", geckoAppSettings!!.isUseEncrypt)
        gkJson.put("getOnDemandPolicy", geckoAppSettings.onDemandPolicy)
        gkJson.put("getOnDemandList", geckoAppSettings.onDemandList)
        gkJson.put("isProbeEnable", geckoAppSettings.isProbeEnable)
        gkJson.put("isGkFSEnable", geckoAppSettings.isGkFSEnable)
        gkJson.put("getGkFSTestChannels", geckoAppSettings.gkFSTestChannels)
        gkJson.put("isGkFSTidyUpEnable", geckoAppSettings.isGkFSTidyUpEnable)
        gkJson.put("isRegisterBySPI", geckoAppSettings.isRegisterBySPI)
        val config = geckoAppSettings.config
        val configJson = JSONObject()
        gkJson.put("config", configJson)
        // As above, a null config throws before the view is bound.
        configJson.put("optSwitch", config!!.optSwitch())
        configJson.put("allowList", config.allowList())
        configJson.put("accessTarget2Parent", config.accessTarget2Parent())
        configJson.put("placeholderForAccessKey", config.placeholderForAccessKey())
        // The whole tree is rendered to a string once, so the view and the copy button share the
        // same string.
        val jsonStr = json.toString()
        val jsonViewLayout = findViewById<JsonViewLayout>(R.id.json_data)
        jsonViewLayout.bindJson(jsonStr)
        jsonViewLayout.expandFirst()
        val buttonCopy = findViewById<View>(R.id.button_copy)
        buttonCopy.setOnClickListener(CopyClickListener(jsonStr))
    }

    /**
     * Captures the string rather than the activity, so a click copies exactly what is on screen.
     */
    private class CopyClickListener (private val jsonStr: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            DebugUtils.copyToClipboard(jsonStr)
        }
    }

    /**
     * A companion object cannot call super.onStop directly, so this public bridge exposes the
     * superclass call to onStopSafely.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        onStopSafely(this)
    }

    companion object {
        @JvmStatic
        fun onStopSafely(activity: AppSettingsActivity) {
            // The superclass onStop runs before the pre-draw flush, so the flush happens on an
            // already stopped activity.
            activity.callSuperOnStop()
            // Flush pending pre-draw callbacks while the transition crash optimizer is active
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (t: Throwable) {
                        // ignore
                    }
                }
            }
        }
    }
}
