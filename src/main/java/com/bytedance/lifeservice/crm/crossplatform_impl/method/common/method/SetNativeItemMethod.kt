/*
 * Handles a bridge call that stores a key/value pair natively, either in FeStorage or in a named
 * Keva repo. realHandle pulls repo_name and default_value from the raw parameter map into instance
 * fields, calls super.realHandle, then clears them. handleStoreValue therefore sees a repoName
 * only while that call is in progress. It validates key and value and picks the store, and
 * storeValue writes by runtime type.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.SetNativeItemMethod as AbsSetNativeItemMethodIDL
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.SetNativeItemMethod.SetNativeItemParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.SetNativeItemMethod.SetNativeItemResult
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.FeStorage

class SetNativeItemMethod : AbsSetNativeItemMethodIDL() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Set by realHandle only around its super.realHandle call and reset to null afterwards; an
     * empty or null value selects FeStorage.
     */
    private var repoName: String? = null
    private var defaultValue: Any? = null

    @Override
    override fun handle(params: SetNativeItemParams, callback: CompletionBlock<SetNativeItemResult>, type: XBridgePlatformType) {
        handleStoreValue(params, callback, type)
    }

    override fun realHandle(
        params: Map<String, Any?>,
        callback: IDLXBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    params,
                    callback,
                    type
                ), this, quickRedirect, false, 3277
            ).isSupported
        ) {
            return
        }
        // If repo_name is not a String, the cast throws and runCatching swallows it, leaving both
        // fields unchanged. Because repoName is assigned first, default_value is skipped too.
        runCatching {
            repoName = params["repo_name"] as String?
            defaultValue = params["default_value"]
        }
        super.realHandle(params, callback, type)
        // Cleared after the call so a later invocation does not reuse this request's repo.
        repoName = null
        defaultValue = null
    }


    fun handleStoreValue(
        params: SetNativeItemParams,
        callback: CompletionBlock<SetNativeItemResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    params,
                    callback,
                    type
                ), this, quickRedirect, false, 3278
            ).isSupported
        ) {
            return
        }

        try {
            // Copies the field into a local so the emptiness check and the storeValue call see the
            // same value.
            val repoName = repoName
            val key = params.key
            val value = params.value
            // An empty or null key fails with JSB_FAILED_0 before the value is checked; a null
            // value then fails with JSB_FAILED_2.
            if (key.isNullOrEmpty()) {
                callback.onFailure(0, "JSB_FAILED_0: Key is empty")
                return
            } else {
                if (value == null) {
                    callback.onFailure(0, "JSB_FAILED_2: no value for key")
                    return
                }
                //如果repoName为空，则存入FeStorage中
                val result = if (repoName.isNullOrEmpty()) {
                    FeStorage.getInstance().store(key, value)
                } else {
                    storeValue(repoName, key, value)
                }

                if (result) {
                    callback.onSuccess(XBridgeUtils.createModel(SetNativeItemResult::class.java))
                } else {
                    // A false store result and any exception both report code -1.
                    callback.onFailure(-1)
                }
            }
        } catch (e: Exception) {
            callback.onFailure(-1)
            e.printStackTrace()
        }
    }

    /**
     * Stores into Keva.getRepo(repoName) by runtime type, accepting only Boolean, String, Long and
     * Int. Any other type, such as a Double 1.5 or a map, stores nothing and returns false, which
     * handleStoreValue turns into onFailure(-1).
     */
    private fun storeValue(repoName: String?, key: String?, value: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(repoName, key, value),
            this,
            quickRedirect,
            false,
            3276
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (key == null || value == null) return false
        val repo = Keva.getRepo(repoName)
        when (value) {
            is Boolean -> {
                repo.storeBoolean(key, value)
            }
            is String -> {
                repo.storeString(key, value)
            }
            is Long -> {
                repo.storeLong(key, value)
            }
            is Int -> {
                repo.storeInt(key, value)
            }
            else -> {
                return false
            }
        }
        return true
    }
}
