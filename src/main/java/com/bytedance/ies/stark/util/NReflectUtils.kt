/*
 * Wraps a class and an optional target so reflective reads, writes and calls can chain. Each field
 * read or method call wraps its result in a new instance typed by the result's runtime class, so
 * the next step searches that class. A null result wraps Object with no target, and get() then
 * gives null.
 */
package com.bytedance.ies.stark.util

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Fluent reflection: reflect(an object or a class name), then field(..), method(..) and get().
 * A class (or a name) reaches static members, an object its instance members; private ones too.
 */
class NReflectUtils private constructor(private val type: Class<*>, private val target: Any?) {

    companion object {
        /**
         * Throws ClassNotFoundException when no class has that name.
         */
        @JvmStatic
        fun reflect(className: String): NReflectUtils = NReflectUtils(Class.forName(className), null)

        @JvmStatic
        fun reflect(obj: Any): NReflectUtils =
            if (obj is Class<*>) NReflectUtils(obj, null) else NReflectUtils(obj.javaClass, obj)

        private fun wrap(value: Any?): NReflectUtils =
            if (value == null) NReflectUtils(Any::class.java, null) else NReflectUtils(value.javaClass, value)
    }

    /**
     * Unchecked: a wrong T only fails where the caller uses the value, with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = target as T

    fun field(name: String): NReflectUtils = wrap(findField(name).get(target))

    /**
     * Returns this rather than the field's value, so several fields of one target can be set in a
     * chain. A final field is refused before any write.
     */
    fun field(name: String, value: Any?): NReflectUtils {
        val field = findField(name)
        if (Modifier.isFinal(field.modifiers)) {
            throw IllegalAccessException("final field $name")
        }
        field.set(target, value)
        return this
    }

    fun method(name: String, vararg args: Any?): NReflectUtils = wrap(findMethod(name, args).invoke(target, *args))

    private fun findField(name: String): Field {
        var clazz: Class<*>? = type
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /**
     * The first method that fits wins, searched in declaration order from the class upward;
     * overloads are not ranked by how specific they are. The public-method pass then reaches
     * methods that the superclass walk does not list, such as interface default methods.
     */
    private fun findMethod(name: String, args: Array<out Any?>): Method {
        var clazz: Class<*>? = type
        while (clazz != null) {
            for (method in clazz.declaredMethods) {
                if (method.name == name && accepts(method.parameterTypes, args)) {
                    return method.apply { isAccessible = true }
                }
            }
            clazz = clazz.superclass
        }
        for (method in type.methods) {
            if (method.name == name && accepts(method.parameterTypes, args)) return method
        }
        throw NoSuchMethodException(name)
    }

    private fun accepts(types: Array<Class<*>>, args: Array<out Any?>): Boolean {
        if (types.size != args.size) return false
        for (i in types.indices) {
            // A null argument fits any parameter type. A primitive parameter is checked against
            // its box: an int parameter takes an Integer but not a Long, since no widening is
            // done.
            val arg = args[i] ?: continue
            val type = if (types[i].isPrimitive) boxed(types[i]) else types[i]
            if (!type.isInstance(arg)) return false
        }
        return true
    }

    private fun boxed(type: Class<*>): Class<*> = when (type) {
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
        java.lang.Integer.TYPE -> java.lang.Integer::class.java
        java.lang.Long.TYPE -> java.lang.Long::class.java
        java.lang.Float.TYPE -> java.lang.Float::class.java
        java.lang.Double.TYPE -> java.lang.Double::class.java
        java.lang.Short.TYPE -> java.lang.Short::class.java
        java.lang.Byte.TYPE -> java.lang.Byte::class.java
        java.lang.Character.TYPE -> java.lang.Character::class.java
        else -> type
    }
}
