/*
 * Turns any list, empty included, into a pair of that same list and a null Payload; the companion
 * shares the single file-private instance rather than allocating per use.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadCommonManualLoadMoreMapper()

internal class NonPayloadCommonManualLoadMoreMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
