/*
 * Calls methods by name through reflection, either on a wrapped object or, through onClass,
 * statically on a class looked up by name. Every call result is wrapped again so calls can chain,
 * and get hands back the wrapped value cast to whatever type the caller asks for.
 */
package com.bytedance.commerce.base.reflect

import java.lang.reflect.Method

/**
 * Reflection wrapper: wraps an object (or a class for static calls); call() finds the method by
 * name and argument count up the class chain, including non-public ones, and wraps the result.
 */
class Reflect private constructor(private val type: Class<*>, private val target: Any?) {

    fun call(name: String, vararg args: Any?): Reflect {
        val method = findMethod(name, args.size)
        val result = method.invoke(target, *args)
        // A null result, which includes every void method, becomes a wrapper with no target, so
        // get on it returns null.
        return if (result == null) Reflect(Any::class.java, null) else on(result)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = target as T

    private fun findMethod(name: String, argCount: Int): Method {
        var c: Class<*>? = type
        while (c != null) {
            // Only the name and the argument count are matched, so whichever overload with that
            // count comes first is used; methods of the class itself are found before those of its
            // superclasses.
            c.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.size == argCount }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        throw NoSuchMethodException("${type.name}.$name")
    }

    companion object {
        @JvmStatic
        fun on(obj: Any): Reflect = Reflect(obj.javaClass, obj)

        @JvmStatic
        fun onClass(name: String): Reflect = Reflect(Class.forName(name), null)
    }
}
