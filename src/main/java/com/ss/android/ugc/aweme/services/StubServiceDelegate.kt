/*
 * create wraps the interface in a java.lang.reflect.Proxy whose every call reaches invoke. Object
 * methods are answered by identity and a fixed label, the rest by return type alone, and the
 * arguments are ignored.
 */
package com.ss.android.ugc.aweme.services

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The delegate behind a stub service: every call of the interface answers its return type's default
 * (false, zero, or null), so a host without the real service keeps running.
 */
class StubServiceDelegate private constructor(private val serviceClass: Class<*>) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            // equals holds only for the very same proxy, hashCode is the identity hash, and
            // toString gives the label.
            return when (method.name) {
                "equals" -> proxy === args?.getOrNull(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> "StubServiceDelegate(${serviceClass.name})"
            }
        }
        // Object return types, boxed ones included, get null, as do void methods, whose result is
        // discarded.
        return when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            java.lang.Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Short.TYPE -> 0.toShort()
            java.lang.Byte.TYPE -> 0.toByte()
            java.lang.Character.TYPE -> 0.toChar()
            else -> null
        }
    }

    companion object {
        /**
         * Proxy.newProxyInstance throws IllegalArgumentException when serviceClass is not an
         * interface.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> create(serviceClass: Class<T>): T =
            Proxy.newProxyInstance(serviceClass.classLoader, arrayOf(serviceClass), StubServiceDelegate(serviceClass)) as T
    }
}
