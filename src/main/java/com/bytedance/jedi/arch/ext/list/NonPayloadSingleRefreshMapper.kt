/*
 * Mapper for Single-based refreshes that pairs each list with a null Payload; the companion
 * returns its single file-private instance.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadSingleRefreshMapper()

internal class NonPayloadSingleRefreshMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
