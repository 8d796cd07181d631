/*
 * Function that leaves the list untouched and sets the Payload half of the pair to null; its
 * single instance lives at file level and is exposed by the companion.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadSingleLoadMoreResultMapper()

internal class NonPayloadSingleLoadMoreResultMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
