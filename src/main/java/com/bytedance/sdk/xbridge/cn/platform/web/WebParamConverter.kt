/*
 * Turns JSON parameters from a web bridge call into Kotlin maps for an IDL bridge method, and
 * turns result maps back into JSON. Conversion goes from convertWithNamespace to convertParams,
 * and then either to the method's registered converter or to the reflective path. The reflective
 * path reads ParamInfo annotations on the model's declared getters. It writes defaults into the
 * incoming JSON, validates it, and wraps nested objects in dynamic proxies. Those proxies read
 * their values from that same JSON on each call.
 */
package com.bytedance.sdk.xbridge.cn.platform.web

import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.protocol.ParamConverter
import com.bytedance.sdk.xbridge.cn.protocol.request.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.registry.core.ClassRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.MethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.IntValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalInputParamException
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.utils.ArrayUtils
import com.bytedance.sdk.xbridge.cn.utils.JsonUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.json.JSONArray
import org.json.JSONObject

class WebParamConverter : ParamConverter {

    override fun convertWithNamespace(
        params: JSONObject,
        clazz: Class<out IDLXBridgeMethod>,
        nameSpace: String
    ): Map<String, Any?>? {
        // The webcast namespace drops null values and values that print as "null"
        val modifyParams = if (nameSpace == "webcast") {
            // A fresh object is built, so the caller's params keep their null entries. For
            // example, {"a":JSONObject.NULL,"b":"null","c":1} becomes {"c":1}.
            val newParams = JSONObject()
            params.keys().forEach { key ->
                val value = params.opt(key)
                if (value != null && value.toString() != "null") {
                    newParams.put(key, value)
                }
            }
            newParams
        } else {
            params
        }
        // Other namespaces pass the original object through, so explicit nulls reach validation
        // and become null values after conversion.
        return convertParams(modifyParams, clazz)
    }

    override fun convertParams(
        params: JSONObject,
        clazz: Class<out IDLXBridgeMethod>
    ): Map<String, Any?>? {
        // A converter registered for the method class takes priority, and the annotation-based
        // reflection below is skipped.
        val methodInfo = MethodRegistry.methods[clazz]
        if (methodInfo != null) {
            return IDLMethodParamConverter.convert(params, methodInfo)
        }

        // ClassRegistry is tried before BridgeRegistry. If neither resolves a param model, the
        // call yields null rather than an empty map.
        val modelClass = ClassRegistry.resolve(clazz) ?: BridgeRegistry.resolve(clazz) ?: return null
        return convertToMap(params, modelClass)
    }

    private fun convertToMap(
        json: JSONObject,
        clazz: Class<out XBaseParamModel>
    ): MutableMap<String, Any?>? {
        // collectAnnotatedMethods fills defaults into json and can throw
        // IllegalInputParamException before any entry is mapped. The map below therefore sees the
        // filled-in keys.
        val methods = collectAnnotatedMethods(clazz, json) ?: return null
        // Keys with no annotated getter get a null ParamInfo in convertValue.
        return json.mapEntries { (name, value) ->
            convertValue(value, methods[name]?.second)
        }
    }

    private fun collectAnnotatedMethods(
        clazz: Class<out XBaseModel>?,
        json: JSONObject
    ): HashMap<String, Pair<Method, ParamInfo>>? {
        val methods = clazz?.declaredMethods ?: return null
        // The map is keyed by the ParamInfo name, not the Java method name. If two getters share a
        // name, the later one in declaredMethods wins.
        val result = methods
            .mapNotNull { method -> method.getAnnotation(ParamInfo::class.java)?.let { it.name to (method to it) } }
            .toMap(HashMap())

        // Only keys absent from json with a declared default are filled. A key present with an
        // explicit JSON null is left as is.
        val autoFillValues = result
            .filterKeys { json.has(it).not() }
            .mapNotNull { entry -> if (entry.value.second.defaults.type != DefaultType.NONE) entry.toPair() else null }
            .toMap(LinkedHashMap())
        // Mutates the caller's JSONObject, so later reads of json (validation, proxies, toJSON)
        // see the defaults.
        autoFillValues.forEach { entry -> json.put(entry.key, defaultValueOf(entry.value.first, entry.value.second)) }

        // Validation runs after default filling, so a required key with a default never fails the
        // missing check.
        validateParams(result, json)

        return result
    }

    private fun validateParams(
        methods: HashMap<String, Pair<Method, ParamInfo>>,
        json: JSONObject
    ) {
        methods.forEach { (name, pair) ->
            val paramInfo = pair.second
            val method = pair.first
            val value = json.opt(name)

            // JSONObject.opt yields JSONObject.NULL for an explicit null, so both forms count as
            // missing.
            if (paramInfo.required && (value == null || value == JSONObject.NULL)) {
                throw IllegalInputParamException("$name param is missing from input")
            }

            // Only these five getter return types are type-checked. Any other return type accepts
            // any value.
            when (method.returnType) {
                String::class.java -> {
                    if (value != null && value !is String && value != JSONObject.NULL) {
                        throw IllegalInputParamException("$name param has wrong declared type. except string,but ${value::class.java}")
                    }
                }
                Number::class.java -> {
                    if (value != null && value !is Number && value != JSONObject.NULL) {
                        throw IllegalInputParamException("$name param has wrong declared type. except number,but ${value::class.java}")
                    }
                }
                Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> {
                    if (value != null && value !is Boolean && value != JSONObject.NULL) {
                        throw IllegalInputParamException("$name param has wrong declared type. except boolean,but ${value::class.java}")
                    }
                }
                List::class.java -> {
                    if (value != null && value != JSONObject.NULL && value !is JSONArray) {
                        throw IllegalInputParamException("$name param has wrong declared type. except List ,but ${value?.javaClass}")
                    }
                }
                Map::class.java -> {
                    if (value != null && value != JSONObject.NULL && value !is JSONObject) {
                        throw IllegalInputParamException("$name param has wrong declared type. except Map ,but ${value::class.java}")
                    }
                }
            }

            // The option checks below run only for present, non-null values whose ParamInfo sets
            // hasOptions.
            if (value == null || value == JSONObject.NULL || !paramInfo.hasOptions) {
                return@forEach
            }

            when (method.returnType) {
                String::class.java -> {
                    val options = method.getAnnotation(EnumValues::class.java).values.toList()
                    if (value !in options) {
                        throw IllegalInputParamException("$name has wrong type.should be one of $options but got ${value.toString()}")
                    }
                }
                Number::class.java -> {
                    val options = method.getAnnotation(IntValues::class.java).values.toList()
                    // Numbers are truncated before comparison. For example, 2.7 becomes 2 and
                    // passes if 2 is in IntValues, while a string "2" throws from toIntValue.
                    if (value.toIntValue() !in options) {
                        throw IllegalInputParamException("$name has wrong value.should be one of ${options} but got $value")
                    }
                }
                Map::class.java -> {
                    val enumValues = method.getAnnotation(EnumValues::class.java)
                    if (enumValues != null) {
                        val options = enumValues.values.toList()
                        (value as JSONObject).mapEntries {
                            if (it.second !in options) {
                                throw IllegalInputParamException("$name has wrong value.should be one of ${options} but got $value")
                            }
                        }
                    } else {
                        val intValues = method.getAnnotation(IntValues::class.java)
                        if (intValues != null) {
                            val options = intValues.values.toList()
                            (value as JSONObject).mapEntries {
                                if (it.second.toIntValue() !in options) {
                                    throw IllegalInputParamException("$name has wrong value.should be one of $options but got $value")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun Any?.toIntValue(): Int {
        return when (this) {
            is Number -> {
                // Truncates toward zero and can wrap on values outside the Int range.
                this.toInt()
            }
            null -> {
                throw IllegalInputParamException("the key is null")
            }
            else -> {
                throw IllegalInputParamException("the key is not a number")
            }
        }
    }

    private inline fun <R> JSONObject.mapEntries(function: (Pair<String, Any?>) -> R): MutableMap<String, R> {
        // A HashMap, so the key order of the JSON object is not kept.
        val result: MutableMap<String, R> = HashMap()
        this.keys().forEach { key ->
            val value = this.opt(key)
            result[key] = function(key to value)
        }
        return result
    }

    private fun createModelProxy(clazz: Class<out XBaseModel>?, json: JSONObject): Any? {
        clazz ?: return null
        // Defaults are filled and the nested JSON validated when the proxy is created, not on
        // first access. The returned map is not needed here.
        collectAnnotatedMethods(clazz, json) ?: return null

        // java.lang.reflect.Proxy needs clazz to be an interface. The proxy holds json itself, so
        // later changes to that object show through its getters.
        return Proxy.newProxyInstance(
            clazz.classLoader,
            arrayOf(clazz),
            object : InvocationHandler {
                override fun invoke(proxy: Any?, method: Method, args: Array<Any>?): Any? {
                    // toJSON returns a JSONObject rebuilt from the autoFill getters, not the raw
                    // input.
                    if (method.name == "toJSON") {
                        return fillDefaultValues(clazz, json)
                    }

                    val paramInfo = method.getAnnotation(ParamInfo::class.java)
                    // Each getter call converts again, so nested model getters return a new proxy
                    // each time.
                    val value = json.opt(paramInfo.name)
                    return convertValue(value, paramInfo)
                }
            }
        )
    }

    private fun convertValue(value: Any?, paramInfo: ParamInfo?): Any? {
        return when {
            // XBaseModel.Companion::class in ParamInfo.type marks a value with no nested model.
            // Any other type turns JSONObject values into proxies and each element of a JSONArray
            // into a proxy.
            value.isModelObject(paramInfo) -> createModelProxy(paramInfo?.type?.java, value as JSONObject)
            value.isModelArray(paramInfo) -> ArrayUtils.mapJsonArray(value as JSONArray) { createModelProxy(paramInfo?.type?.java, it as JSONObject) }
            // Without a nested model type, arrays and objects become plain lists and maps through
            // JsonUtils.
            value is JSONArray -> JsonUtils.toList(value)
            value is JSONObject -> JsonUtils.toMap(value)
            // The JSON null sentinel becomes Kotlin null; strings, numbers and booleans pass
            // through unchanged.
            value == JSONObject.NULL -> null
            else -> value
        }
    }

    private fun Any?.isModelObject(paramInfo: ParamInfo?) = this is JSONObject && paramInfo?.type != XBaseModel.Companion::class

    private fun Any?.isModelArray(paramInfo: ParamInfo?) = this is JSONArray && paramInfo?.type != XBaseModel.Companion::class

    private fun fillDefaultValues(clazz: Class<out XBaseModel>?, json: JSONObject): JSONObject {
        // Only getters whose ParamInfo has autoFill set appear in the output. A null clazz or no
        // such getters gives an empty JSONObject.
        return clazz?.declaredMethods?.filter { method ->
            val paramInfo = method.getAnnotation(ParamInfo::class.java)
            paramInfo?.autoFill == true
        }?.toList()?.let { methods ->
            val result = JSONObject()

            methods.forEach { method ->
                val paramInfo = method.getAnnotation(ParamInfo::class.java)
                val value = json.opt(paramInfo.name)
                // value is read before this put. If a default is added, the else branch below
                // re-reads json and puts the default into result.
                if (value == null && paramInfo.defaults.type != DefaultType.NONE) {
                    json.put(paramInfo.name, defaultValueOf(method, paramInfo))
                }

                val nestedClassType = paramInfo.type
                result.put(
                    paramInfo.name,
                    when {
                        // A nested model object is rebuilt recursively, so its output also holds
                        // only its own autoFill keys.
                        paramInfo.type != XBaseModel.Companion::class && value is JSONObject -> {
                            fillDefaultValues(nestedClassType.java, value)
                        }

                        // Each array element is cast to JSONObject and filled against the nested
                        // model class.
                        paramInfo.type != XBaseModel.Companion::class && value is JSONArray -> {
                            ArrayUtils.mapJsonArray(value) {
                                fillDefaultValues(nestedClassType.java, it as JSONObject)
                            }
                        }

                        else -> {
                            // Re-read from json rather than reusing value, so a default written
                            // just above is included.
                            json.opt(paramInfo.name)
                        }
                    }
                )
            }
            result
        } ?: JSONObject()
    }

    private fun defaultValueOf(method: Method, paramInfo: ParamInfo): Any? {
        return when (method.returnType) {
            // Matches only getters declared as java.lang.Number. The value kind follows
            // DefaultType, and any type other than DOUBLE or LONG falls back to intValue.
            Number::class.java -> {
                when (paramInfo.defaults.type) {
                    DefaultType.DOUBLE -> {
                        paramInfo.defaults.doubleValue
                    }
                    DefaultType.LONG -> {
                        paramInfo.defaults.longValue
                    }
                    DefaultType.INT -> {
                        paramInfo.defaults.intValue
                    }

                    else -> {
                        paramInfo.defaults.intValue
                    }
                }
            }
            // Covers both the boxed and primitive boolean return types.
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> {
                paramInfo.defaults.boolValue
            }
            else -> {
                // Every other return type, including List and Map getters, gets the string
                // default.
                paramInfo.defaults.stringValue
            }
        }
    }

    override fun convertRequest(params: Map<String, Any>, clazz: Class<out IDLXBridgeMethod>, request: ProtocolRequest<JSONObject>?): JSONObject {
        // An already serialized payload is passed through unchanged
        return params["__jsb2__data__"]?.let { data ->
            data as JSONObject
        } ?: let {
            // A missing request or code is passed as 0 to JsonUtils.toJsonObject together with the
            // result map.
            JsonUtils.toJsonObject(params, request?.code() ?: 0)
        }
    }

    /**
     * Converts with JsonUtils alone; no annotations, defaults or validation are applied here.
     */
    override fun toMap(params: JSONObject): MutableMap<String, Any?> {
        return JsonUtils.toMap(params)
    }
}
