/*
 * Each request draws a fresh code, parks the suspended caller under that code and then makes the
 * framework call. The matching framework callback removes the entry by its code and resumes the
 * caller. Permission requests resume with the granted permission names; activity requests resume
 * with whatever the action makes of the result code and data. obtain reuses the fragment found
 * under TAG or adds one at once, so requests can start on the helper it returns.
 */
package com.bytedance.ies.ezresult

import android.app.Fragment
import android.app.FragmentManager
import android.content.Intent
import android.content.pm.PackageManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * [EzResultFragment]'s twin for an activity that is no FragmentActivity: a headless framework
 * fragment that asks for permissions and starts activities for a result, resuming the caller.
 */
@Suppress("DEPRECATION")
class EzResultHelper : Fragment() {
    /**
     * Permission and activity requests share this counter, so the same code never sits in both
     * maps.
     */
    private val requestCodeCounter = AtomicInteger(0)
    private val activityCallbacks = ConcurrentHashMap<Int, Pair<(Int, Intent?) -> Any?, Continuation<Any?>>>()
    private val permissionContinuations = ConcurrentHashMap<Int, Continuation<List<String>>>()

    suspend fun requestPermissions(permissions: List<String>, callback: (() -> Unit)?): List<String> =
        suspendCoroutine {
            val code = requestCodeCounter.getAndIncrement()
            // Stored before the request is made, so even an immediate answer finds its
            // continuation.
            permissionContinuations[code] = it
            requestPermissions(permissions.toTypedArray(), code)
            callback?.invoke()
        }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> startForResult(
        intent: Intent,
        callback: (() -> Unit)?,
        permission: String?,
        action: (Int, Intent?) -> T
    ): T = suspendCoroutine<Any?> {
        val code = requestCodeCounter.getAndIncrement()
        // Erasing T lets one map hold actions of every type; the cast back to T after
        // suspendCoroutine restores it.
        activityCallbacks[code] = (action as (Int, Intent?) -> Any?) to (it as Continuation<Any?>)
        callback?.invoke()
        startActivityForResult(intent, code)
    } as T

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Removing the entry means each code resumes its caller only once; an unknown code is
        // ignored.
        activityCallbacks.remove(requestCode)?.let { (action, continuation) ->
            continuation.resume(action(resultCode, data))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Keeps the names whose result at the same index is granted: [CAMERA, RECORD_AUDIO] with
        // [GRANTED, DENIED] resumes with [CAMERA]. An interrupted request arrives with empty
        // arrays and gives an empty list.
        permissionContinuations.remove(requestCode)?.resume(
            permissions.filterIndexed { index, _ -> grantResults[index] == PackageManager.PERMISSION_GRANTED }
        )
    }

    companion object {
        private const val TAG = "EzResultHelper"

        /** One helper per FragmentManager, added at once. */
        fun obtain(fragmentManager: FragmentManager): EzResultHelper {
            (fragmentManager.findFragmentByTag(TAG) as? EzResultHelper)?.let { return it }
            val helper = EzResultHelper()
            // Committing now makes the fragment findable by its tag at once; allowing state loss
            // lets the commit run after the activity has saved its state.
            fragmentManager.beginTransaction().add(helper, TAG).commitNowAllowingStateLoss()
            return helper
        }
    }
}
