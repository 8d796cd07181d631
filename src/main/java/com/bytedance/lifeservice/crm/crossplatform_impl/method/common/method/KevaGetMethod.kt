/*
 * Reads a stored item by key for a bridge call. realHandle captures repo_name and default_value
 * from the raw params into instance fields, then passes the call on to the base realHandle.
 * handleNativeItem reads those fields, so they must be set before it runs. With no repo name, the
 * value comes from FeStorage. Otherwise it comes from the named Keva repo, through the getter that
 * matches the default value's type. A found value is returned as code 1 plus data.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.GetNativeItemMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.FeStorage
import org.json.JSONObject

class KevaGetMethod : GetNativeItemMethod() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * These fields are shared between realHandle and handleNativeItem, and they keep their values
     * across calls on the same instance.
     */
    private var repoName: String? = null
    private var defaultValue: Any? = null

    override fun handle(
        params: GetNativeItemParams,
        callback: CompletionBlock<GetNativeItemResult>,
        type: XBridgePlatformType
    ) {
        handleNativeItem(params, callback, type)
    }

    // Reads the raw repo name and default value before the params are parsed.
    override fun realHandle(
        params: Map<String, Any?>,
        callback: IDLXBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, patchRedirect, false, 3234).isSupported) {
            return
        }
        // runCatching stops a failed cast from ending the call, and the base handling runs either
        // way.
        runCatching {
            repoName = params["repo_name"] as String?
            defaultValue = params["default_value"]
        }
        super.realHandle(params, callback, type)
    }

    fun handleNativeItem(
        params: GetNativeItemParams,
        callback: CompletionBlock<GetNativeItemResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, patchRedirect, false, 3232).isSupported) {
            return
        }
        try {
            // The local copies allow the smart casts below, since mutable properties cannot be
            // smart cast.
            val repoName = repoName
            val defaultValue = defaultValue
            val key = params.key
            if (key.isNullOrEmpty()) {
                // An empty or missing key fails with code 0 before any storage is read.
                callback.onFailure(0, "JSB_FAILED_0: Key is empty")
                return
            }
            val value = if (repoName.isNullOrEmpty()) {
                // This path ignores defaultValue. A stored empty string counts as missing and
                // leads to the no-value failure.
                FeStorage.getInstance().getString(key, "")?.takeIf { it.isNotEmpty() }
            } else {
                // readKevaValue is declared to return a non-null value, so this branch does not
                // end in the no-value failure.
                readKevaValue(repoName, key, defaultValue)
            }
            if (value != null) {
                val result = KevaResult(value)
                callback.onRawSuccess(result)
            } else {
                callback.onFailure(0, "JSB_FAILED_2: no value for key")
            }
        } catch (e: Exception) {
            // Any exception, including one from storage, fails with code -1 and the message, or an
            // empty string if there is none.
            callback.onFailure(-1, e.message ?: "")
            e.printStackTrace()
        }
    }

    private fun readKevaValue(repoName: String, key: String?, defaultValue: Any?): Any {
        val __result = PatchProxy.proxy(arrayOf(repoName, key, defaultValue), this, patchRedirect, false, 3233)
        if (__result.isSupported) {
            return __result.result
        }
        // The key is already known to be non-empty in handleNativeItem, so this guard matters only
        // for other callers.
        if (key == null) return ""
        val repo = Keva.getRepo(repoName)
        // The runtime type of the default picks the getter. For example, a default of true reads
        // through getBoolean(key, true). Anything else, including null or a Double, reads a
        // string, with the default as fallback if it is a String and an empty string otherwise.
        return when (defaultValue) {
            is Long -> repo.getLong(key, defaultValue)
            is Int -> repo.getInt(key, defaultValue)
            is Boolean -> repo.getBoolean(key, defaultValue)
            else -> repo.getString(key, defaultValue as? String ?: "")
        }
    }

    /**
     * Wraps the value that was read, and both of its forms give code 1 plus data holding that
     * value.
     */
    class KevaResult(
        @JvmField val value: Any
    ) : GetNativeItemResult {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun convert(): Map<String, Any> {
            val __result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 3230)
            if (__result.isSupported) {
                return __result.result as Map<String, Any>
            }
            return mapOf("code" to 1, "data" to value)
        }

        override fun toJSON(): JSONObject {
            val __result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 3231)
            if (__result.isSupported) {
                return __result.result as JSONObject
            }
            return JSONObject().put("code", 1).put("data", value)
        }
    }
}
