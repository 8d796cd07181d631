/*
 * Runs permission requests through one PermissionFragment per FragmentManager, with
 * fragmentCallbacks mapping each manager to its fragment. PermissionRequestTask removes that
 * manager's entry, installs the caller's callback through CallBackAdapter, and then requests the
 * permissions. mainHandler lazily creates a Handler on the main looper.
 */
package com.ss.android.common.app.permission.callback

import android.app.FragmentManager
import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

private val mainHandler: Handler by lazy {
    Handler(Looper.getMainLooper())
}

private val fragmentCallbacks = mutableMapOf<FragmentManager, PermissionFragment>()
fun getFragmentCallbacks() = fragmentCallbacks

/**
 * Wraps a nullable callback in the non-null function type that the fragment's lateinit callBack
 * requires. When the callback is null, results are simply dropped.
 */
private class CallBackAdapter(
    private val callBack: ((requestCode: Int, permissions: Array<out String>, grantResults: IntArray) -> Unit)?
) : (Int, Array<out String>, IntArray) -> Unit {

    override fun invoke(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        callBack?.invoke(requestCode, permissions, grantResults)
    }
}

// Drops the pending entry of the fragment manager, then asks for the permissions through the fragment.
public class PermissionRequestTask(
    private val fragmentManager: FragmentManager,
    private val fragmentRef: Ref.ObjectRef<PermissionFragment>,
    private val callBack: ((requestCode: Int, permissions: Array<out String>, grantResults: IntArray) -> Unit)?,
    private val permissions: Array<String>,
    private val requestCode: Int
): Runnable {
    override fun run() {
        getFragmentCallbacks().remove(fragmentManager)
        // Assigning the callback before the request ensures callBack is initialised by the time
        // the result comes back.
        fragmentRef.element.callBack = CallBackAdapter(callBack)
        fragmentRef.element.requestPermissions(permissions, requestCode)
    }

}
