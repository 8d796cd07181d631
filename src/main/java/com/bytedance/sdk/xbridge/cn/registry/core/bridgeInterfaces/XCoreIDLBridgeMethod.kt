/*
 * Generic base for bridge methods typed by a params model P and a result model R. realHandle finds
 * P through modelClass, copies the raw params, checks them with validate, wraps them with
 * ModelFactory and passes the model to the subclass's handle. The CompletionBlock it hands over
 * turns each outcome into a code/msg/data map for the registry's Callback. validate is static and
 * recursive, and it follows nested model fields into their own classes.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.IntValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalInputParamException
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import java.lang.reflect.ParameterizedType

/**
 * Base of the IDL bridge methods: realHandle checks the raw params against the params model
 * (required keys, allowed values), wraps them in that model and calls [handle]; the result model
 * or failure comes back to the caller as {code, msg, data}. Code 1 is success, -3 bad params.
 */
abstract class XCoreIDLBridgeMethod<P : XBaseParamModel, R : XBaseResultModel?> : IDLXBridgeMethod {

    abstract fun handle(bridgeContext: BridgeMethodRegistry, params: P, callback: CompletionBlock<R>)

    @Suppress("UNCHECKED_CAST")
    override fun realHandle(bridgeContext: BridgeMethodRegistry, params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback) {
        // modelClass walks up to the superclass that gives XCoreIDLBridgeMethod its type
        // arguments; index 0 is P.
        val paramClass = modelClass(0) as Class<P>
        val model = try {
            // A copy, because the model keeps the map it is given and its setters and nested
            // wrapping would otherwise write into the caller's params.
            val values = LinkedHashMap(params)
            // handle is reached only if validate returns without throwing.
            validate(paramClass, values)
            ModelFactory.createModel(paramClass, values)
        } catch (e: IllegalInputParamException) {
            // Bad input answers with code -3 and the exception message (empty when it has none),
            // and handle is not called.
            callback.invoke(mapOf("code" to CODE_INVALID_PARAM, "msg" to (e.message ?: "")))
            return
        }
        handle(bridgeContext, model, object : CompletionBlock<R> {
            override fun onSuccess(result: R, msg: String) {
                // A null result, or one whose convert gives null, sends an empty data map, for
                // example {code=1, msg=, data={}}.
                callback.invoke(mapOf("code" to CODE_SUCCESS, "msg" to msg, "data" to (result?.convert() ?: emptyMap<String, Any>())))
            }

            override fun onRawSuccess(result: R?) {
                callback.invoke(mapOf("code" to CODE_SUCCESS, "msg" to "", "data" to (result?.convert() ?: emptyMap<String, Any>())))
            }

            override fun onFailure(code: Int, msg: String, data: R?) {
                callback.invoke(mapOf("code" to code, "msg" to msg, "data" to (data?.convert() ?: emptyMap<String, Any>())))
            }
        })
    }

    /** The params (0) or result (1) model class from this method's type arguments. */
    fun modelClass(index: Int): Class<*> {
        // Starts at the runtime class, so subclasses of subclasses still resolve their models.
        var type: Class<*>? = javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == XCoreIDLBridgeMethod::class.java) {
                val arg = superType.actualTypeArguments[index]
                return (arg as? Class<*>) ?: ((arg as ParameterizedType).rawType as Class<*>)
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} names no model classes")
    }

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_INVALID_PARAM = -3

        /** Throws when a required key is missing or a limited field holds a value it does not allow. */
        @JvmStatic
        fun validate(modelClass: Class<*>, values: Map<String, Any?>) {
            // For an interface, methods includes the inherited interface methods, so getters from
            // parent models are checked too.
            for (method in modelClass.methods) {
                val info = method.getAnnotation(ParamInfo::class.java) ?: continue
                if (method.parameterTypes.isNotEmpty() || method.declaringClass == XBaseModel::class.java) continue
                val key = ModelFactory.keyOf(method)
                // An absent key or JSON null falls back to the ParamInfo default; for example, a
                // missing keepOpen becomes false and passes.
                val value = values[key]?.takeIf { it != org.json.JSONObject.NULL } ?: ModelFactory.defaultOf(method)
                if (value == null) {
                    // Only a value that is still null after defaults counts as missing.
                    if (info.required) throw IllegalInputParamException("$key param is missing from input")
                    continue
                }
                val strings = method.getAnnotation(EnumValues::class.java)?.values
                // Only string values are checked against EnumValues; other types pass untouched.
                if (strings != null && strings.isNotEmpty() && value is String && value !in strings) {
                    throw IllegalInputParamException("$key has wrong value. should be one of ${strings.toList()} but got $value")
                }
                val ints = method.getAnnotation(IntValues::class.java)?.values
                // Numbers are truncated before the check, so 2.7 matches an allowed 2.
                if (ints != null && ints.isNotEmpty() && value is Number && value.toInt() !in ints) {
                    throw IllegalInputParamException("$key has wrong value. should be one of ${ints.toList()} but got $value")
                }
                val nested = ModelFactory.nestedModelOf(method)
                if (nested != null) {
                    // Nested objects and lists of objects are checked against the nested model;
                    // list items that are not maps are skipped.
                    when (val plain = ModelFactory.toPlain(value)) {
                        is Map<*, *> -> @Suppress("UNCHECKED_CAST") validate(nested, plain as Map<String, Any?>)
                        is List<*> -> plain.filterIsInstance<Map<String, Any?>>().forEach { validate(nested, it) }
                    }
                }
            }
        }
    }
}
