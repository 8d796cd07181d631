/*
 * Builds the ApiResult returned for an intercepted API call. buildInterceptResult checks its cases
 * in a fixed order: a blank return type, the two replace ids, a void return, and finally a value
 * from the config. An unset defaultValue falls back to DefaultValueFactory. When typeInfo is
 * present, resolveType turns it into a nested ParameterizedTypeImpl and ApiDataSerializer
 * deserializes the configured string into that type. The first ApiResult argument is false on the
 * blank-return-type path, the replace-id path and any conversion exception, and true otherwise.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.api.config.InterceptDefault
import com.bytedance.helios.api.config.TypeInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.sdk.intercept.defaults.DefaultValueFactory
import com.bytedance.helios.sdk.intercept.defaults.ParameterizedTypeImpl
import com.bytedance.helios.sdk.serialization.ApiDataSerializer
import com.bytedance.timonbase.TimonLogger
import java.lang.reflect.Type

/**
 * 拦截结果处理
 */
object InterceptResultHandler {

    /**
     * 构建 ApiResult 结果
     */
    fun buildInterceptResult(id: Int, config: InterceptDefault?, returnType: String?): ApiResult {

        // Without a return type no value can be built, so the call is left un-intercepted; this
        // check runs before the id check.
        if (returnType.isNullOrBlank()) {
            TimonLogger.logInfo(
                "Helios-Intercept-Api",
                "handleInterceptResult id=$id returnType is null"
            )
            return ApiResult(false, null)
        }

        // replace类型时，忽略default配置，强制不拦截，保持原样
        if (id == 102600 || id == 102601) {
            TimonLogger.logInfo(
                "Helios-Intercept-Api",
                "handleInterceptResult id=$id ignore because replace parameter"
            )
            return ApiResult(false, null)
        }

        // void类型没有返回值
        if (returnType == "void") {
            // A void return is intercepted with a null value, and config is ignored here.
            return ApiResult(true, null)
        }

        // A null config makes all three values null, which leads to
        // DefaultValueFactory.create(null, returnType) in the branch below.
        val defaultValue = config?.defaultValue
        val typeInfo = config?.typeInfo
        val defaultResult = config?.defaultResult

        if (defaultValue.isNullOrBlank()) {
            // 使用DefaultValueFactory创建默认值
            val interceptResult = DefaultValueFactory.create(defaultResult, returnType)
            TimonLogger.logInfo(
                "Helios-Intercept-Api",
                "handleInterceptResult id=${id}} defaultResult=$defaultResult returnType=$returnType default result=$interceptResult"
            )

            return ApiResult(true, interceptResult)
        } else {
            // 返回自定义字符串默认值
            return try {
                // typeInfo takes precedence; returnType is used to build the value only when
                // typeInfo is absent.
                val interceptResult = if (typeInfo != null) {
                    TimonLogger.logInfo(
                        "Helios-Intercept-Api",
                        "handleInterceptResult id=$id defaultValue=$defaultValue typeInfo=$typeInfo"
                    )
                    convertDefaultValue(
                        defaultValue,
                        typeInfo
                    )
                } else {
                    TimonLogger.logInfo(
                        "Helios-Intercept-Api",
                        "handleInterceptResult id=$id defaultValue=$defaultValue returnType=$returnType"
                    )
                    DefaultValueFactory.create(defaultValue, returnType)
                }
                TimonLogger.logInfo(
                    "Helios-Intercept-Api",
                    "handleInterceptResult id=$id config result=$interceptResult"
                )
                ApiResult(true, interceptResult)
            } catch (e: Exception) {
                TimonLogger.logError(
                    "Helios-Intercept-Api",
                    "handleInterceptResult failed: ${e.message}"
                )
                ApiResult(false, null)
            }
        }
    }

    /**
     * 从类型信息解析Type对象，总是构造ParameterizedTypeImpl
     */
    private fun resolveType(typeInfo: TypeInfo): Type {
        // Types are loaded by name, and each argument is resolved recursively. For example,
        // rawTypeName "java.util.List" with one argument "java.lang.String" gives
        // ParameterizedTypeImpl(List, null, [ParameterizedTypeImpl(String, null, [])]). Even a
        // leaf type is wrapped, and missing typeArguments give an empty array.
        val rawType: Type = Class.forName(typeInfo.rawTypeName)
        val ownerType: Type? =
            typeInfo.ownerTypeName?.let { Class.forName(it) }
        val typeArguments: Array<Type> =
            typeInfo.typeArguments?.map { resolveType(it) }?.toTypedArray() ?: arrayOf()
        return ParameterizedTypeImpl(rawType, ownerType, typeArguments)
    }

    /**
     * 将默认值字符串转换为合适的对象类型
     */
    private fun convertDefaultValue(defaultValue: String, typeInfo: TypeInfo): Any? {
        return when {
            // null类型，直接返回null
            typeInfo.rawTypeName == "null" -> null
            else -> {
                // 从TypeInfo构造Type对象
                val type = resolveType(typeInfo)
                ApiDataSerializer.deserialize(defaultValue, type)
            }
        }
    }
}
