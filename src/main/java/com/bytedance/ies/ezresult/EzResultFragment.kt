/*
 * A headless fragment that turns startActivityForResult and requestPermissions callbacks into
 * suspend calls. Each await method picks a request code, stores the suspended coroutine under that
 * code and then starts the request; the matching callback removes the entry and resumes the
 * coroutine. Activity results whose code has no stored entry, as happens after the fragment is
 * recreated, go to an EzResultRegistry instead. That registry's key-to-code mapping is saved and
 * restored along with the fragment's state. getOrCreateFragment reuses the fragment found under a
 * fixed tag or adds a new one, retrying on the main thread if the immediate commit throws.
 */
package com.bytedance.ies.ezresult

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EzResultFragment : Fragment() {
    private val requestCodeCounter = AtomicInteger(0)
    /**
     * Maps each request code to the caller's result mapper and its suspended coroutine; the
     * mapper's return value is what the coroutine resumes with.
     */
    private val activityCallbacks = ConcurrentHashMap<Int, Pair<(resultCode: Int, result: Intent?) -> Any, Continuation<Any>>>()
    private val permissionContinuations = ConcurrentHashMap<Int, Continuation<List<String>>>()
    private val registry = EzResultRegistry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        registry.saveState(outState)
    }

    /**
     * Resumes with only the permissions whose grant result is PERMISSION_GRANTED: asking for
     * CAMERA and RECORD_AUDIO with only CAMERA granted yields [CAMERA]. The optional callback runs
     * after the request is issued.
     */
    suspend fun awaitPermissions(permissions: List<String>, callback: (() -> Unit)?): List<String> {
        return suspendCoroutine {
            // Picking the code and storing the continuation in one locked block keeps two
            // concurrent callers from claiming the same free code.
            val requestCode = synchronized(this@EzResultFragment) {
                val code = nextRequestCode()
                permissionContinuations[code] = it
                code
            }
            requestPermissions(permissions.toTypedArray(), requestCode)
            callback?.invoke()
        }
    }

    suspend fun <T> awaitActivityResult(
            intent: Intent,
            callback: (() -> Unit)?,
            key: String?,
            action: (resultCode: Int, result: Intent?) -> T
    ): T {
        return suspendCoroutine {
            val requestCode = synchronized(this@EzResultFragment) {
                val code = nextRequestCode()
                // The casts erase T so every mapper fits the shared map; onActivityResult resumes
                // the continuation with the mapper's result, which is the T the caller receives.
                activityCallbacks[code] = action as ((resultCode: Int, result: Intent?) -> Any) to it as Continuation<Any>
                //用于区分是哪个对象，用于回收
                key?.let { registry.register(it, code) }
                code
            }
            // Unlike awaitPermissions, the callback here runs before the activity is started.
            callback?.invoke()
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 为每次请求创建唯一的请求码
     * 当请求码接近Int最大值时，重置计数器
     */
    private fun nextRequestCode(): Int {
        var nextCode = requestCodeCounter.getAndIncrement()
        // Skips codes still held by a pending activity request, which can happen once the counter
        // has wrapped back to 0.
        while (activityCallbacks.containsKey(nextCode)) {
            nextCode = requestCodeCounter.getAndIncrement()
        }
        // When fewer than 10 codes remain below Int.MAX_VALUE, the counter restarts at 0, but the
        // current code is still returned; for example Int.MAX_VALUE - 5 is returned and the next
        // call starts again from 0.
        if (Int.MAX_VALUE - nextCode < 10) {
            requestCodeCounter.set(0)
        }
        return nextCode
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // Removing the entry means each code resumes its coroutine at most once; a repeated
        // delivery with the same code falls through to the registry.
        val info = activityCallbacks.remove(requestCode)
        if (info != null) {
            val value = info.first.invoke(resultCode, result)
            info.second.resume(value)
        } else {
            //当remove(requestCode)为null时，说明之前的EzResultFragment被回收了
            //放到缓存pendingResults中，并且暂时先不回收
            registry.dispatchResult(requestCode, resultCode, result)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes with no stored continuation are ignored.
        permissionContinuations.remove(requestCode)?.let { continuation ->
            if (permissions.isNotEmpty()) {
                val result = mutableListOf<String>().apply {
                    permissions.forEachIndexed { index, s ->
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            add(s)
                        }
                    }
                }
                continuation.resume(result)
            } else {
                continuation.resume(emptyList())
            }
        }
    }

    private var cache: HashMap<Any, Any>? = null

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        private const val TAG = "EzResultFragment"

        suspend fun getOrCreateFragment(fragmentManager: FragmentManager): EzResultFragment {
            // Because the lookup uses a fixed tag, one fragment per FragmentManager is shared by
            // all calls.
            val fragment = fragmentManager.findFragmentByTag(TAG) as? EzResultFragment
            if (fragment != null) {
                return fragment
            }
            val fragmentCreated = EzResultFragment()
            try {
                fragmentManager.beginTransaction()
                    .add(fragmentCreated, TAG)
                    .commitNowAllowingStateLoss()
            } catch (e: IllegalStateException) {
                // 无法立即提交时，改到主线程上再提交一次
                suspendCoroutine { continuation ->
                    Handler(Looper.getMainLooper()).post(
                            FragmentCommitTask(continuation, fragmentManager, fragmentCreated)
                    )
                }
            }
            return fragmentCreated
        }
    }
    /**
     * Commits the same fragment instance on the main looper and then resumes the waiting
     * coroutine, so getOrCreateFragment returns only after the add has run.
     */
    private class FragmentCommitTask(
        private val continuation: Continuation<Unit>,
        private val fragmentManager: FragmentManager,
        private val fragment: EzResultFragment
    ) : Runnable {
        override fun run() {
            fragmentManager.beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss()
            continuation.resume(Unit)
        }
    }
}
