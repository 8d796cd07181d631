/*
 * Requests runtime permissions from an almost invisible activity and reports the outcome by
 * broadcast. onCreate makes the window a 1x1 pixel at the top-left with a translucent status bar,
 * reads the "permissions" string array extra and calls ActivityCompat.requestPermissions with
 * request code 36. onRequestPermissionsResult matches that code, classifies the grant results,
 * sends one of three broadcast actions (granted, denied or rejected) and finishes. Callers
 * therefore start it with the extra set and listen for those actions. onStop is routed through
 * dispatchPreDraw, which reaches super.onStop through onStopInternal.
 */
package com.bytedance.lifeservice.crm.uikit.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class GetPermissionActivity : AppCompatActivity() {

    public val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, the rest of the method, super.onCreate
        // included, does not run; every method in this class starts with the same kind of guard.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 7573).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        val window: Window = getWindow()
        val gravity = Gravity.TOP or Gravity.LEFT
        window.setGravity(gravity)
        // Shrink the window to a single pixel so the activity stays invisible
        val attrs: WindowManager.LayoutParams = getWindow().getAttributes()
        attrs.x = 0
        attrs.y = 0
        attrs.height = 1
        attrs.width = 1
        getWindow().setAttributes(attrs)
        try {
            val intent = getIntent()
            // Without this extra no request is made, and onRequestPermissionsResult, the only
            // place that broadcasts and finishes, is not reached.
            val permissions = intent.getStringArrayExtra("permissions")
            if (null != permissions) {
                ActivityCompat.requestPermissions(this, permissions, 36)
            }
        } catch (e: Exception) {
            // Failures while reading the intent or requesting are handed to LsLog.logOrThrow with
            // the exception message.
            LsLog.logOrThrow("GetPermissionActivity", e.message)
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onCreate", false)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7580).isSupported) {
            return
        }
        super.finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 7578).isSupported) {
            return
        }
        // Set when any permission is denied and the platform will not show a rationale for it, as
        // it reports once the user chose not to be asked again; it outranks the other outcomes.
        var grayGranted = false
        val intent: Intent
        if (36 == requestCode) {
            // An empty or mismatched result, which the platform returns when the request is
            // interrupted, is reported as denied.
            if ((permissions.isEmpty() || grantResults.isEmpty() || permissions.size != grantResults.size)) {
                sendBroadcast(Intent("GetPermissionActivity.permission_denied"))
                finish()
                return
            }

            var allGranted = true
            val count = permissions.size
            var index = 0
            // Each denied entry clears allGranted and granted entries change nothing. Example:
            // camera granted and storage denied with a rationale gives denied, but storage denied
            // without one gives rejected.
            while (index < count) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])
                ) {
                    grayGranted = true
                    allGranted = false
                } else if (grantResults[index] == PackageManager.PERMISSION_DENIED
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissions[index]
                    )
                ) {
                    allGranted = false
                }
                index++
            }
            // Priority is rejected, then granted, then denied, so exactly one broadcast is sent
            // per result.
            if (grayGranted) {
                intent = Intent("GetPermissionActivity.permission_rejected")
                sendBroadcast(intent)
            } else if (allGranted) {
                intent = Intent("GetPermissionActivity.permission_granted")
                sendBroadcast(intent)
            } else {
                intent = Intent("GetPermissionActivity.permission_denied")
                sendBroadcast(intent)
            }
            // finish runs for every code-36 result so the 1x1 activity does not linger.
            finish()
        } else {
            // Other request codes fall through to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Lets the static dispatchPreDraw reach super.onStop, which it cannot call on another
     * instance.
     */
    fun onStopInternal() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7579).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7575).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onResume", false)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7574).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onStart", false)
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7571).isSupported) {
            return
        }
        // super.onStop is not called here; it runs inside dispatchPreDraw through onStopInternal,
        // so removing this call would skip the framework's onStop.
        dispatchPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 7581).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Completes onStop first. Then, only when EnterTransitionCrashOptimizer.getContext() is
         * non-null and the API level is 21 or above, it forces a pre-draw dispatch on the decor
         * view's tree observer; any Throwable from that dispatch is swallowed, so onStop cannot
         * fail there.
         */
        @JvmStatic
        fun dispatchPreDraw(activity: GetPermissionActivity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), null, changeQuickRedirect, true, 7577).isSupported) {
                return
            }
            activity.onStopInternal()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val hostActivity: Activity = activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        hostActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }
}
