/*
 * Builds bridge models at runtime with java.lang.reflect.Proxy and checks input maps against their
 * annotations. keyOf, defaultOf and nestedModelOf read a getter's XBridgeParamField and serve both
 * validate and the proxy handler, so a key, default or nested type resolves the same way on both
 * paths. validate works on plain values. The handler reads and writes the same map the model was
 * created with, and wraps nested maps on their first read.
 */
package com.bytedance.ies.xbridge.utils

import com.bytedance.ies.xbridge.annotation.DefaultType
import com.bytedance.ies.xbridge.annotation.XBridgeIntEnum
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.exception.IllegalInputParamException
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * Turns a bridge model interface into a working object: a proxy over a key/value map. Getters read
 * the key their XBridgeParamField names (or the property name), setters write it; nested models
 * and lists of them are wrapped in turn; convert()/toJSON() give the map back.
 */
object XBridgeUtils {

    /**
     * A fresh LinkedHashMap keeps keys in the order they are first set, which is the order convert
     * and toJSON emit.
     */
    @JvmStatic
    fun <T : XBaseModel> createModel(clazz: Class<T>): T = createModel(clazz, LinkedHashMap())

    @JvmStatic
    fun <T : XBaseModel> createModel(clazz: KClass<T>): T = createModel(clazz.java)

    /** Plain maps and lists of a JSON answer, as a model field holds them. */
    @JvmStatic
    fun fromJson(json: JSONObject): Any? = ModelFactory.toPlain(json)

    /** Wraps [values] (kept, not copied) in a model of [clazz]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : XBaseModel> createModel(clazz: Class<T>, values: MutableMap<String, Any?>): T =
        Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), ModelHandler(clazz, values)) as T

    /** The key of a getter/setter: its keyPath, else the property name. */
    @JvmStatic
    fun keyOf(method: Method): String {
        // An empty keyPath counts as absent. Without one, getFooBar and setFooBar both map to
        // "fooBar", and a method named just get keeps its name.
        method.getAnnotation(XBridgeParamField::class.java)?.keyPath?.takeIf { it.isNotEmpty() }?.let { return it }
        val n = method.name
        val bare = if ((n.startsWith("get") || n.startsWith("set")) && n.length > 3) n.substring(3) else n
        return bare.replaceFirstChar { it.lowercaseChar() }
    }

    @JvmStatic
    fun defaultOf(method: Method): Any? {
        // No annotation, or DefaultType.NONE, gives null, so the value counts as missing.
        val d = method.getAnnotation(XBridgeParamField::class.java)?.defaultValue ?: return null
        return when (d.type) {
            DefaultType.NONE -> null
            DefaultType.BOOL -> d.boolValue
            DefaultType.INT -> d.intValue
            DefaultType.LONG -> d.longValue
            DefaultType.DOUBLE -> d.doubleValue
            DefaultType.STRING -> d.stringValue
        }
    }

    /** Model class of a nested object/list field, or null when the field holds plain values. */
    @JvmStatic
    fun nestedModelOf(method: Method): Class<*>? {
        // Checked in order: a declared nestedClassType other than XBaseModel itself, then a model
        // return type, then the element type of a List return.
        val declared = method.getAnnotation(XBridgeParamField::class.java)?.nestedClassType?.java
        if (declared != null && declared != XBaseModel::class.java && XBaseModel::class.java.isAssignableFrom(declared)) return declared
        if (XBaseModel::class.java.isAssignableFrom(method.returnType)) return method.returnType
        val generic = method.genericReturnType
        if (generic is ParameterizedType && List::class.java.isAssignableFrom(method.returnType)) {
            val arg = generic.actualTypeArguments.firstOrNull()
            // For List<? extends Foo>, the wildcard's first upper bound is used as the element
            // class.
            val raw = (arg as? Class<*>) ?: ((arg as? java.lang.reflect.WildcardType)?.upperBounds?.firstOrNull() as? Class<*>)
            if (raw != null && XBaseModel::class.java.isAssignableFrom(raw)) return raw
        }
        return null
    }

    /** Throws when a required key is missing or a limited field holds a value it does not allow. */
    @JvmStatic
    fun validate(modelClass: Class<*>, values: Map<String, Any?>) {
        // Only annotated methods with no parameters, the getters, are checked; setters and
        // unannotated methods are skipped.
        for (method in modelClass.methods) {
            val info = method.getAnnotation(XBridgeParamField::class.java) ?: continue
            if (method.parameterTypes.isNotEmpty()) continue
            val key = keyOf(method)
            // JSONObject.NULL counts as missing, so the default fills in before the required
            // check, and a required field with a default never throws.
            val value = values[key]?.takeIf { it != JSONObject.NULL } ?: defaultOf(method)
            if (value == null) {
                if (info.required) throw IllegalInputParamException("$key param is missing from input")
                continue
            }
            val strings = method.getAnnotation(XBridgeStringEnum::class.java)?.option
            // Enum checks apply only when the value's type matches. A string option list ignores
            // numbers, and an int list compares after toInt, so 1.9 passes [0, 1].
            if (strings != null && strings.isNotEmpty() && value is String && value !in strings) {
                throw IllegalInputParamException("$key has wrong value. should be one of ${strings.toList()} but got $value")
            }
            val ints = method.getAnnotation(XBridgeIntEnum::class.java)?.option
            if (ints != null && ints.isNotEmpty() && value is Number && value.toInt() !in ints) {
                throw IllegalInputParamException("$key has wrong value. should be one of ${ints.toList()} but got $value")
            }
            val nested = nestedModelOf(method) ?: continue
            // Nested models are checked recursively. In a list, only map elements are checked and
            // anything else is passed over.
            when (val plain = ModelFactory.toPlain(value)) {
                is Map<*, *> -> @Suppress("UNCHECKED_CAST") validate(nested, plain as Map<String, Any?>)
                is List<*> -> plain.filterIsInstance<Map<String, Any?>>().forEach { validate(nested, it) }
            }
        }
    }

    private class ModelHandler(private val clazz: Class<*>, private val values: MutableMap<String, Any?>) : InvocationHandler {

        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            val argCount = args?.size ?: 0
            // These names are intercepted only with the expected argument count. Otherwise the
            // call falls through to the setter and getter handling below.
            when (method.name) {
                "convert" -> if (argCount == 0) return convert()
                "toJSON" -> if (argCount == 0) return JSONObject(convert())
                "toString" -> if (argCount == 0) return "${clazz.simpleName}${convert()}"
                "hashCode" -> if (argCount == 0) return System.identityHashCode(proxy)
                "equals" -> if (argCount == 1) return proxy === args!![0]
            }
            // Any one-argument method starting with set writes the raw argument under keyOf;
            // nothing is converted or validated here.
            if (argCount == 1 && method.name.startsWith("set")) {
                values[keyOf(method)] = args!![0]
                return null
            }
            // Every remaining call, including getters of any name, is treated as a read.
            return read(method)
        }

        private fun convert(): Map<String, Any> {
            val out = LinkedHashMap<String, Any>()
            // Values whose plain form is null are left out, so a key set to null does not appear
            // in convert or toJSON.
            values.forEach { (k, v) -> ModelFactory.toPlain(v)?.let { out[k] = it } }
            return out
        }

        private fun read(method: Method): Any? {
            val key = keyOf(method)
            var value = values[key]
            // A stored value is replaced by the default only for this read; the default is not
            // written back.
            if (value == null || value == JSONObject.NULL) value = defaultOf(method)
            val nested = nestedModelOf(method)
            if (nested != null) {
                // The wrapped proxy is stored back under the key, so later reads return the same
                // model and changes made through it stay in this map.
                if (value != null && value !is XBaseModel) {
                    value = wrap(nested, value)
                    values[key] = value
                }
                return value
            }
            return cast(value, method.returnType)
        }

        @Suppress("UNCHECKED_CAST")
        private fun wrap(nested: Class<*>, value: Any): Any? = when (val plain = ModelFactory.toPlain(value)) {
            is Map<*, *> -> createModel(nested as Class<XBaseModel>, LinkedHashMap(plain as Map<String, Any?>))
            is List<*> -> plain.map { if (it is Map<*, *>) wrap(nested, it) else it }
            else -> plain
        }

        /**
         * For primitive return types, a missing or non-matching value becomes zero or false, while
         * boxed types get it back unchanged. Example: a primitive Int getter returns 2 over 2.7
         * and 0 over "5".
         */
        private fun cast(value: Any?, type: Class<*>): Any? = when (type) {
            Void.TYPE -> null
            java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> (value as? Boolean) ?: if (type.isPrimitive) false else value
            java.lang.Integer.TYPE, java.lang.Integer::class.java -> (value as? Number)?.toInt() ?: if (type.isPrimitive) 0 else value
            java.lang.Long.TYPE, java.lang.Long::class.java -> (value as? Number)?.toLong() ?: if (type.isPrimitive) 0L else value
            java.lang.Double.TYPE, java.lang.Double::class.java -> (value as? Number)?.toDouble() ?: if (type.isPrimitive) 0.0 else value
            java.lang.Float.TYPE, java.lang.Float::class.java -> (value as? Number)?.toFloat() ?: if (type.isPrimitive) 0f else value
            Map::class.java, List::class.java -> ModelFactory.toPlain(value)
            else -> value
        }
    }
}
