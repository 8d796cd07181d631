/*
 * Returns the given list paired with a null Payload; one file-private instance is created at load
 * time and handed out through the companion.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadSingleManualRefreshMapper()

internal class NonPayloadSingleManualRefreshMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
