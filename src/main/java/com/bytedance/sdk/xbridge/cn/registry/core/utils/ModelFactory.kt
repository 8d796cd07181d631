/*
 * Creates model instances as dynamic proxies backed by a mutable key/value map, and holds the
 * reflection helpers the bridge shares. createModel builds a proxy whose ModelHandler routes each
 * interface call. Setters go through keyOf to write the map, while getters read it, fall back to
 * defaultOf, and then either wrap nested values via nestedModelOf or cast them to the return type.
 * XCoreIDLBridgeMethod.validate reuses keyOf, defaultOf, nestedModelOf and toPlain, so checking
 * and reading agree on keys and defaults.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.utils

import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * Turns a model interface (params or result) into a working object: a proxy over a key/value map.
 * Getters read the key their ParamInfo names (or the property name), setters write it; nested
 * model interfaces and lists of them are wrapped in turn. convert()/toJSON() give the map back.
 */
object ModelFactory {

    @JvmStatic
    fun <T : XBaseModel> createModel(clazz: KClass<T>): T = createModel(clazz.java)

    @JvmStatic
    fun <T : XBaseModel> createModel(clazz: Class<T>): T = createModel(clazz, LinkedHashMap())

    /** Wraps [values] (kept, not copied) in a model of [clazz]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : XBaseModel> createModel(clazz: Class<T>, values: MutableMap<String, Any?>): T {
        // Proxy.newProxyInstance requires clazz to be an interface; passing a class fails here.
        return Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), ModelHandler(clazz, values)) as T
    }

    /** The key of a getter/setter: its ParamInfo name, else the property name. */
    @JvmStatic
    fun keyOf(method: Method): String {
        // A non-empty ParamInfo name wins over the method name.
        method.getAnnotation(ParamInfo::class.java)?.name?.takeIf { it.isNotEmpty() }?.let { return it }
        val n = method.name
        val bare = when {
            n.startsWith("get") && n.length > 3 -> n.substring(3)
            // A setter pairs with an isX getter when one exists; for example, setValid writes
            // isValid when isValid() is declared, and valid otherwise.
            n.startsWith("set") && n.length > 3 -> n.substring(3).also { s -> if (method.declaringClass.methods.any { it.name == "is$s" && it.parameterTypes.isEmpty() }) return "is$s" }
            n.startsWith("is") && n.length > 2 -> return n
            else -> n
        }
        // Only the first character is lowercased, for example setAvatarURL gives avatarURL.
        return bare.replaceFirstChar { it.lowercaseChar() }
    }

    /** The value a getter falls back to when its key is absent. */
    @JvmStatic
    fun defaultOf(method: Method): Any? {
        val d = method.getAnnotation(ParamInfo::class.java)?.defaults ?: return null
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
        val declared = method.getAnnotation(ParamInfo::class.java)?.type?.java
        // An explicit ParamInfo type that is a model wins; the XBaseModel.Companion default means
        // none was given.
        if (declared != null && declared != XBaseModel.Companion::class.java && XBaseModel::class.java.isAssignableFrom(declared)) {
            return declared
        }
        if (XBaseModel::class.java.isAssignableFrom(method.returnType)) return method.returnType
        val generic = method.genericReturnType
        // For List<T> or List<out T>, the element class counts if it is a model.
        if (generic is ParameterizedType && List::class.java.isAssignableFrom(method.returnType)) {
            val arg = generic.actualTypeArguments.firstOrNull()
            val raw = when (arg) {
                is Class<*> -> arg
                is java.lang.reflect.WildcardType -> arg.upperBounds.firstOrNull() as? Class<*>
                else -> null
            }
            if (raw != null && XBaseModel::class.java.isAssignableFrom(raw)) return raw
        }
        return null
    }

    /** Plain Kotlin/Java values (maps, lists, numbers, strings) of a model or JSON value. */
    @JvmStatic
    fun toPlain(value: Any?): Any? = when (value) {
        is XBaseModel -> value.convert()
        is JSONObject -> value.keys().asSequence().associateWith { toPlain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { toPlain(value.opt(it)) }
        is Map<*, *> -> value.entries.associate { it.key.toString() to toPlain(it.value) }
        is Collection<*> -> value.map { toPlain(it) }
        // JSON null becomes Kotlin null; other scalars pass through unchanged.
        JSONObject.NULL -> null
        else -> value
    }

    private class ModelHandler(
        private val clazz: Class<*>,
        private val values: MutableMap<String, Any?>
    ) : InvocationHandler {

        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            val argCount = args?.size ?: 0
            when (method.name) {
                "convert" -> if (argCount == 0) return convert()
                "toJSON" -> if (argCount == 0) return JSONObject(convert())
                "toString" -> if (argCount == 0) return "${clazz.simpleName}${convert()}"
                "hashCode" -> if (argCount == 0) return System.identityHashCode(proxy)
                "equals" -> if (argCount == 1) return proxy === args!![0]
            }
            // Any one-argument method whose name starts with set writes its key; every other call
            // is treated as a getter.
            return if (argCount == 1 && method.name.startsWith("set")) {
                values[keyOf(method)] = args!![0]
                null
            } else {
                read(method)
            }
        }

        private fun convert(): Map<String, Any> {
            val out = LinkedHashMap<String, Any>()
            // Entries whose plain value is null are dropped, so the result never holds null
            // values, and nested models become maps.
            values.forEach { (k, v) -> toPlain(v)?.let { out[k] = it } }
            return out
        }

        private fun read(method: Method): Any? {
            val key = keyOf(method)
            var value = values[key]
            // A missing key or JSON null falls back to the ParamInfo default.
            if (value == null || value == JSONObject.NULL) {
                value = defaultOf(method)
            }
            val nested = nestedModelOf(method)
            if (nested != null) {
                // Raw maps, JSON and lists containing maps are wrapped once and written back, so
                // later reads return the same wrapped object and its changes show up in convert;
                // lists without maps are returned as they are.
                if (value != null && value !is XBaseModel && !(value is List<*> && value.all { it !is Map<*, *> })) {
                    value = wrap(nested, value)
                    values[key] = value
                }
                return value
            }
            return cast(value, method.returnType)
        }

        /**
         * Maps become models over a fresh copy; list items that are maps are wrapped one by one
         * and other items are kept.
         */
        @Suppress("UNCHECKED_CAST")
        private fun wrap(nested: Class<*>, value: Any): Any? = when (val plain = toPlain(value)) {
            is Map<*, *> -> createModel(nested as Class<XBaseModel>, LinkedHashMap(plain as Map<String, Any?>))
            is List<*> -> plain.map { if (it is Map<*, *>) wrap(nested, it) else it }
            else -> plain
        }

        private fun cast(value: Any?, type: Class<*>): Any? {
            if (type == Void.TYPE) return null
            return when (type) {
                // A missing or mistyped value becomes false for a primitive boolean and stays as
                // is for Boolean?, so null stays null.
                java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> (value as? Boolean) ?: if (type.isPrimitive) false else value
                // Numbers convert between widths, for example a JSON 3.9 read as Int gives 3;
                // absent primitives read 0.
                java.lang.Integer.TYPE, java.lang.Integer::class.java -> (value as? Number)?.toInt() ?: if (type.isPrimitive) 0 else value
                java.lang.Long.TYPE, java.lang.Long::class.java -> (value as? Number)?.toLong() ?: if (type.isPrimitive) 0L else value
                java.lang.Double.TYPE, java.lang.Double::class.java -> (value as? Number)?.toDouble() ?: if (type.isPrimitive) 0.0 else value
                java.lang.Float.TYPE, java.lang.Float::class.java -> (value as? Number)?.toFloat() ?: if (type.isPrimitive) 0f else value
                // Maps and lists come back as plain values, unwrapping any JSON or models inside.
                Map::class.java, List::class.java -> toPlain(value)
                else -> value
            }
        }
    }
}
