/*
 * Exposes permission requests and activity-for-result launches as suspend calls by routing them
 * through a result host attached to the caller's activity or fragment. The host is chosen lazily
 * on the first call: a fragment uses its child fragment manager, a FragmentActivity uses its
 * support manager, and both get an EzResultFragment. A plain Activity instead gets an
 * EzResultHelper from the framework fragment manager. Both public methods run that setup first and
 * then delegate to whichever host was assigned.
 */
package com.bytedance.ies.ezpermission.core.result

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.ezresult.EzResultFragment
import com.bytedance.ies.ezresult.EzResultHelper

class PermissionRequester {

    private val activity: Activity?
    private val fragment: Fragment?

    @Volatile
    private var initialized = false
    private var resultFragment: EzResultFragment? = null
    private var resultHelper: EzResultHelper? = null

    constructor(activity: Activity) {
        this.activity = activity
        this.fragment = null
    }

    constructor(fragment: Fragment) {
        this.activity = null
        this.fragment = fragment
    }

    /**
     * Runs once per instance; the flag is raised before the lookup, so every later call reuses
     * whichever host field this call assigned.
     */
    private suspend fun ensureResultFragment() {
        if (initialized) return
        initialized = true
        // activity is null only when the fragment constructor was used, which is why fragment is
        // non-null here.
        if (activity == null) {
            // Fragment 上下文：使用子 FragmentManager 承载 Result Fragment
            resultFragment = EzResultFragment.getOrCreateFragment(fragment!!.childFragmentManager)
        } else {
            // A plain Activity has no support fragment manager, so it goes through the framework
            // manager and EzResultHelper.
            if (activity !is FragmentActivity) {
                resultHelper = EzResultHelper.obtain(activity.fragmentManager)
            } else {
                resultFragment = EzResultFragment.getOrCreateFragment(activity.supportFragmentManager)
            }
        }
    }

    suspend fun requestPermissions(
        permissions: List<String>,
        onShowRationale: () -> Unit
    ): List<String> {
        ensureResultFragment()
        // Falls back to the helper when the fragment host is absent or yields null, unlike
        // startForResult below.
        return resultFragment?.awaitPermissions(permissions, onShowRationale)
            ?: resultHelper!!.requestPermissions(permissions, onShowRationale)
    }

    /**
     * 启动 [intent]，并在返回时通过 [callback] 转换结果。
     *
     * 优先使用 [EzResultFragment]；其不可用时回退到 [EzResultHelper]。
     */
    suspend fun <T> startForResult(
        intent: Intent,
        onShowRationale: (() -> Unit)? = null,
        permission: String? = null,
        callback: (Int, Intent?) -> T
    ): T {
        // Uses the same host selection as requestPermissions. A null result from the fragment is
        // returned as is.
        ensureResultFragment()
        // Read once into a local, so the null check and the call use the same reference.
        val host = resultFragment
        return if (host != null) host.awaitActivityResult(intent, onShowRationale, permission, callback)
            else resultHelper!!.startForResult(intent, onShowRationale, permission, callback)
    }
}
