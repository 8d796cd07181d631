/*
 * Keeps the three parts as given and hands them back through the ParameterizedType getters.
 */
package com.bytedance.helios.sdk.intercept.defaults

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** A generic type built from names (raw type, owner, arguments). */
class ParameterizedTypeImpl(private val raw: Type, private val owner: Type?, private val arguments: Array<Type>) : ParameterizedType {
    override fun getRawType(): Type = raw

    override fun getOwnerType(): Type? = owner

    /**
     * Returns a copy, so callers cannot change the stored arguments.
     */
    override fun getActualTypeArguments(): Array<Type> = arguments.clone()
}
