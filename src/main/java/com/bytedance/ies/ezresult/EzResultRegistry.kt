/*
 * Keeps a two-way mapping between caller-chosen string keys and activity request codes, so that
 * results for codes the fragment no longer tracks can be routed by key. saveState and restoreState
 * write and read this mapping as two lists that are paired by index. dispatchResult hands a result
 * to the callback stored under that code's key and drops the mapping; if there is no such
 * callback, it keeps the result in pendingResults. register replaces any earlier code held by the
 * same key.
 */
package com.bytedance.ies.ezresult

import android.content.Intent
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

class EzResultRegistry {
    companion object {
        private const val KEY_COMPONENT_ACTIVITY_REGISTERED_RCS_EZ = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS_EZ"
        private const val KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS_EZ = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS_EZ"
    }

    /**
     * restoreState sets this to false when given a null bundle, that is, on a fresh creation; from
     * then on, dispatchResult drops every result.
     */
    private var allowCallback = true
    private val pendingResults = ConcurrentHashMap<Int, Pair<Int, Intent?>>()
    private val callbacks = ConcurrentHashMap<String, (result: Int, data: Intent?) -> Unit>()
    private val requestCodesByKey = ConcurrentHashMap<String, Int>()
    private val keysByRequestCode = ConcurrentHashMap<Int, String>()

    fun saveState(outState: Bundle) {
        outState.putIntegerArrayList(
                KEY_COMPONENT_ACTIVITY_REGISTERED_RCS_EZ,
                ArrayList(keysByRequestCode.keys)
        )
        outState.putStringArrayList(
                KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS_EZ,
                ArrayList(keysByRequestCode.values)
        )
    }

    fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            val rcs: ArrayList<Int>? = bundle.getIntegerArrayList(KEY_COMPONENT_ACTIVITY_REGISTERED_RCS_EZ)
            val keys: ArrayList<String>? = bundle.getStringArrayList(KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS_EZ)
            if (keys != null && rcs != null) {
                val size = keys.size
                // Pairs entry i of the keys list with entry i of the codes list, rebuilding both
                // directions of the mapping.
                for (i in 0 until size) {
                    keysByRequestCode[rcs[i]] = keys[i]
                    requestCodesByKey[keys[i]] = rcs[i]
                }
            }
        } else {
            allowCallback = false
        }
    }

    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!allowCallback) {
            return
        }
        // 获取缓存
        val key = keysByRequestCode[requestCode]
        // When a callback exists for the key, it is invoked, the key's mapping is cleared, and the
        // method returns before caching.
        if (key != null) {
            callbacks.remove(key)?.let { dispatchResult ->
                dispatchResult(resultCode, data)
                removeKey(key)
                return
            }
        }
        // 放到缓存
        pendingResults[requestCode] = Pair(resultCode, data)
    }

    fun register(key: String, requestCode: Int) {

        // Clearing first drops the old code's reverse entry and any pending result, so registering
        // "a" with 3 and then with 7 leaves only a→7.
        removeKey(key)

        requestCodesByKey[key] = requestCode
        keysByRequestCode[requestCode] = key
    }


        private fun removeKey(key: String) {
            //if key already has a requestCode, stop listening to it
            val rc = requestCodesByKey[key]
            callbacks.remove(key)
            requestCodesByKey.remove(key)
            rc?.let {
                pendingResults.remove(it)
                keysByRequestCode.remove(it)
            }
        }
}
