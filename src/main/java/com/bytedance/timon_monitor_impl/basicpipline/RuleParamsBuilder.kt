/*
 * Builds a RuleValidateParams for each hooked API call and registers it, together with an
 * ExceptionReport, in that call's ComponentRegistry. preInvoke builds the params with the fuse
 * source. postInvoke reuses params already in the registry, or builds them with the guard source
 * when there are none, and registers a copy marked with the guard source. permissionType comes
 * from looking up a Uri authority in ProviderRegistry. dataTypes merges categories from
 * ApiConfigRegistry with categories derived from the permissions requested in the call. Both
 * stages expect an ApiCallInfo to be registered before they run.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import android.Manifest
import android.net.Uri
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.sdk.detector.ProviderRegistry
import com.bytedance.helios.sdk.config.ApiConfigRegistry
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.ExceptionReport

/**
 * 组装 RuleValidateParams 的 System
 *
 * 在 preInvoke 中构建 RuleValidateParams 并注册到 ComponentRegistry；
 * 在 postInvoke 中更新 source 并注册 TraceInfo。
 */
@PipelineStages(stages = [ApiCallInfo::class])
class RuleParamsBuilder : TimonSystem {
    /**
     * Registering the params here lets postInvoke find them with peek when it runs on the same
     * registry. The method always returns true.
     */
    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val params = buildPipelineParams(entity, true)
        entity.register(params)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val apiCallInfo = entity.get(ApiCallInfo::class)
        // peek gives null when preInvoke never ran on this registry.
        // StaticHookCallback.postInvoke, for example, starts from a fresh registry, so the params
        // are then rebuilt with the guard source.
        val cachedParams = entity.peek(RuleValidateParams::class)
        val params = cachedParams ?: buildPipelineParams(entity, false)
        // Whatever its origin, the registered copy carries guardSource. The local params keeps its
        // first source, but only its permissionType is read below.
        entity.register(params.copy(source = RuleEngineHardCodeSystem.guardSource))

        // 构建 TraceInfo
        val eventName = apiCallInfo.className?.let { cls ->
            cls.substring(cls.lastIndexOf('/') + 1) + "_" + apiCallInfo.methodName + "_Detected"
        }
        // eventName keeps the text after the last '/' of className. For example,
        // "android/telephony/TelephonyManager" with method "getDeviceId" gives
        // "TelephonyManager_getDeviceId_Detected". A name without '/' is kept whole, because
        // lastIndexOf returns -1, and a null className gives "". The Throwable is created here, so
        // its stack trace records the current call path. The message is "PnS-" with an empty
        // suffix unless resolveUriSource found a category.
        entity.register(
            ExceptionReport(
                throwable = Throwable("SensitiveApiException"),
                message = "PnS-" + params.permissionType,
                threadName = Thread.currentThread().getName(),
                eventName = eventName ?: "",
            ),
        )
        return true
    }

    /**
     * isFuse only chooses the source. The other fields do not depend on it, and both pair flags
     * are always false.
     */
    private fun buildPipelineParams(
        entity: ComponentRegistry,
        isFuse: Boolean,
    ): RuleValidateParams {
        // 使用 get 而非 peek：缺少 ApiCallInfo 时直接抛出
        val apiCallInfo = entity.get(ApiCallInfo::class)

        val source = if (isFuse) RuleEngineHardCodeSystem.fuseSource else RuleEngineHardCodeSystem.guardSource

        // This is null for every other API and for any authority without a provider, and it is
        // stored as "".
        val permissionType = resolveUriSource(apiCallInfo)

        return RuleValidateParams(
            source = source,
            apiId = apiCallInfo.apiId,
            permissionType = permissionType ?: "",
            dataTypes = collectCategories(apiCallInfo),
            isPairNotClose = false,
            isPairDelayClose = false,
            returnType = apiCallInfo.returnType,
        )
    }

    /**
     * 根据 Uri 的 authority 确定 permissionType
     */
    private fun resolveUriSource(apiCallInfo: ApiCallInfo): String? {
        val apiId = apiCallInfo.apiId
        val args = apiCallInfo.parameters
        // Only these two apiIds take part in the lookup, and only their first argument is read.
        if (apiId != 240004 && apiId != 240015) {
            return null
        }
        if ((args?.size ?: 0) < 1) return null

        // args cannot be null here, because a null list counts as size 0 and has already returned.
        val parameter = args!![0]
        // A Uri gives its authority, which may itself be null. Any other object gives its
        // toString. Every null result falls back to "UnknownAuthority", which is then looked up
        // like any other key.
        val authority =
            when (parameter) {
                is Uri -> parameter.authority
                null -> null
                else -> parameter.toString()
            } ?: "UnknownAuthority"

        // 按 authority 查找 provider 对应的 category
        val provider = ProviderRegistry.providers[authority]
        return provider?.category
    }

    /**
     * 从 ApiConfigRegistry + 动态参数收集 dataTypes
     */
    private fun collectCategories(apiCallInfo: ApiCallInfo): Set<String> {
        // Because this is a set, a category that comes from both sources is kept only once.
        val result = mutableSetOf<String>()

        // 来源 1: ApiConfigRegistry.getConfig().categories
        val rawConfig = ApiConfigRegistry.getConfig(apiCallInfo.apiId)
        // When there is no config, only the categories derived from permissions are collected.
        if (rawConfig != null) {
            result.addAll(rawConfig.categories)
        }

        // 来源 2: 动态参数
        addPermissionCategories(apiCallInfo, result)

        return result
    }

    /**
     * 根据请求的权限列表补充 dataType 标签
     */
    private fun addPermissionCategories(
        apiCallInfo: ApiCallInfo,
        result: MutableSet<String>,
    ) {
        val apiId = apiCallInfo.apiId
        // Only these two apiIds add categories from their arguments. Every other API leaves result
        // unchanged.
        if (apiId != 102600 && apiId != 102601) return
        val args = apiCallInfo.parameters ?: return
        if (args.isEmpty()) return

        // args[0] 是权限数组 String[] (Array<String>)
        @Suppress("UNCHECKED_CAST")
        val permissions = args[0] as Array<String>

        // 权限→category 映射
        for (permission in permissions) {
            // A permission adds one category, except READ_PHONE_NUMBERS, which adds two, and
            // unknown permissions add none. For example, [CAMERA, READ_PHONE_NUMBERS, INTERNET]
            // yields {"video", "network", "device"}.
            when (permission) {
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> result.add("calendar")
                Manifest.permission.CAMERA -> result.add("video")
                Manifest.permission.READ_PHONE_NUMBERS -> {
                    result.add("network")
                    result.add("device")
                }

                Manifest.permission.READ_PHONE_STATE -> result.add("network")
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_MEDIA_LOCATION,
                -> result.add("location")

                Manifest.permission.GET_ACCOUNTS -> result.add("account")
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> result.add("storage")
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> result.add("contact")
                Manifest.permission.RECORD_AUDIO -> result.add("audio")
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG -> result.add("call_log")
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS, Manifest.permission.READ_SMS, Manifest.permission.BROADCAST_SMS -> result.add("sms")
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN -> result.add("bluetooth")
                Manifest.permission.BODY_SENSORS, Manifest.permission.BODY_SENSORS_BACKGROUND -> result.add("motion")
                else -> { /* 忽略 */ }
            }
        }
    }

    override fun name(): String = "RuleParamsBuilder"

    companion object
}
