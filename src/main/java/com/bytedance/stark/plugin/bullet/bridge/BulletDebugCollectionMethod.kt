/*
 * Answers debug-collection bridge calls by switching on params.function. Depending on the name, it
 * reads the calling engine view's JSB request records, resource responses or global props, looks
 * up a Gecko channel version, clears Gecko resources, toggles the CDN cache, or reads and writes
 * the monitor_sdk SharedPreferences. Each branch either wraps its data in a
 * BulletDebugCollectionResultModel built by ModelFactory and passes it to callback.onSuccess, or
 * calls callback.onFailure and returns. Failures use code -3 for a missing or bad function name or
 * parameter, and 0 when preferences are unavailable or a value type is unsupported.
 */
package com.bytedance.stark.plugin.bullet.bridge

import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.core.lynx.LynxManager
import com.bytedance.ies.stark.core.resource.ResourceManager
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.ss.android.agilelogger.ALog

import org.json.JSONArray
import org.json.JSONObject

class BulletDebugCollectionMethod : AbsBulletDebugCollectionMethodIDL() {
    companion object {
        /**
         * Name of the SharedPreferences file shared by setPreference and getPreference, opened
         * with mode 0, which is Context.MODE_PRIVATE.
         */
        const val MONITOR_SDK_SP_REPO_NAME = "monitor_sdk"
    }

    override fun canRunInBackground(): Boolean = true

    override fun handle(bridgeContext: BridgeMethodRegistry, params: BulletDebugCollectionParamModel, callback: CompletionBlock<BulletDebugCollectionResultModel>) {
        ALog.i("BulletDebugCollectionMethod", "function == ${params.function}, param == ${params.extraParam}")
        // This runs before dispatch, so the dev tool is switched on even when the function is
        // unknown or the parameters are rejected.
        HybridDevTool.setEnabled(true)

        when (params.function) {
            "getJsbLog" -> {
                val jsbInfoList = JSONArray().apply {
                    // Only records tied to this engine view are collected, each serialized by its
                    // own toJSONObject in list order; an empty list gives an empty JSONArray.
                    for (item in JsbManager.getInstanceRequestList(bridgeContext.getEngineView())) {
                        this.put(item.toJSONObject())
                    }
                }
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = jsbInfoList
                callback.onSuccess(resultModel)
            }
            "getRLLog" -> {
                val rlInfoList = JSONArray().apply {
                    for (item in ResourceManager.getInstanceOrNullResponseList(bridgeContext.getEngineView())) {
                        this.put(item.toJSONObject())
                    }
                }
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = rlInfoList
                callback.onSuccess(resultModel)
            }
            "getGeckoID" -> {
                // The accessKey check runs first, so a call with no extraParam at all reports the
                // missing accessKey rather than the missing channel.
                if (params.extraParam == null || !params.extraParam!!.containsKey("accessKey")) {
                    callback.onFailure(-3, "accessKey is necessary param")
                    return
                }
                if (params.extraParam == null || !params.extraParam!!.containsKey("channel")) {
                    callback.onFailure(-3, "channel is necessary param")
                    return
                }
                // extraParam is non-null here because both checks above return on null.
                val accessKey = params.extraParam?.get("accessKey") as String
                val channel = params.extraParam?.get("channel") as String
                val geckoVersion = ResourceManager.getGeckoChannelVersion(accessKey, channel)
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = geckoVersion
                callback.onSuccess(resultModel)
            }
            "getGlobalProps" -> {
                val globalProps = LynxManager.getGlobalProps(bridgeContext.getEngineView())
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = globalProps
                callback.onSuccess(resultModel)
            }
            "clearGeckoCache" -> {
                // No parameters are read here; on success the caller gets an empty JSONObject.
                ResourceManager.clearGeckoResource()
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = JSONObject()
                callback.onSuccess(resultModel)
            }
            "setRLDisable" -> {
                if (params.extraParam == null || !params.extraParam!!.containsKey("disableCache")) {
                    callback.onFailure(-3, "disableCache is necessary param")
                    return
                }
                // The disableCache entry is read as a Boolean and passed straight to the resource
                // manager.
                val disableCache = params.extraParam?.get("disableCache") as Boolean
                ResourceManager.setXResourceLoaderCDNCacheDisabled(disableCache)
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = JSONObject()
                callback.onSuccess(resultModel)
            }
            "setPreference" -> {
                val key = params.extraParam?.get("key")
                val value = params.extraParam?.get("value")
                // 检查参数是否合法
                if (key == null || key !is String || value == null) {
                    callback.onFailure(-3, "invalid params")
                    return
                }
                // If there is no owner activity, the preferences are null and the call fails with
                // code 0 instead of -3.
                val sharedPreferences = bridgeContext.getOwnerActivity()?.getSharedPreferences(MONITOR_SDK_SP_REPO_NAME, 0)
                if (sharedPreferences == null) {
                    callback.onFailure(0, "$MONITOR_SDK_SP_REPO_NAME sp is null")
                    return
                }
                val editor = sharedPreferences.edit()
                // Only these five types are written. For example, a Double such as 1.5 reaches
                // else and fails, and because it returns before apply, the editor's change is
                // dropped.
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Long -> editor.putLong(key, value)
                    else -> {
                        callback.onFailure(0, "value: $value, unsupported value type")
                        return
                    }
                }
                // apply writes asynchronously, so success is reported before the value is
                // persisted to disk.
                editor.apply()
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = JSONObject()
                callback.onSuccess(resultModel)
            }
            "getPreference" -> {
                val key = params.extraParam?.get("key")
                if (key == null || key !is String) {
                    callback.onFailure(-3, "invalid param: key")
                    return
                }
                val sharedPreferences = bridgeContext.getOwnerActivity()?.getSharedPreferences(MONITOR_SDK_SP_REPO_NAME, 0)
                if (sharedPreferences == null) {
                    callback.onFailure(0, "$MONITOR_SDK_SP_REPO_NAME sp is null")
                    return
                }
                // Reading through all returns the stored value whatever its type. An absent key
                // gives null, and JSONObject.put with a null value removes the name, so the result
                // is an empty object.
                val value = sharedPreferences.all[key]
                val resultModel = ModelFactory.createModel(BulletDebugCollectionResultModel::class)
                resultModel.data = JSONObject().apply {
                    put("value", value)
                }
                callback.onSuccess(resultModel)
            }
            else -> {
                // This also catches a null function name, since when matches null against no
                // string branch.
                callback.onFailure(-3, "function is error or empty")
            }
        }
    }
}
