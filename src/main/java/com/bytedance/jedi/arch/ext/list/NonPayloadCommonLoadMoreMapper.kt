/*
 * Stateless RxJava function that returns its input list paired with a null Payload; the companion
 * exposes the one instance created at file level.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadCommonLoadMoreMapper()

internal class NonPayloadCommonLoadMoreMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
