package com.bytedance.jedi.arch.internal

import com.bytedance.jedi.arch.State
import io.reactivex.functions.Function
import kotlin.reflect.KProperty1

// Maps a state to the sub-state held by the given property.
class PropertyMapper<S: State, R: State>(
        private val property: KProperty1<S, R>
) : Function<S, R> {
    /**
     * Runs once per emitted state. An exception from the property getter becomes an error on the
     * stream.
     */
    override fun apply(it: S): R {
        return property(it)
    }
}
