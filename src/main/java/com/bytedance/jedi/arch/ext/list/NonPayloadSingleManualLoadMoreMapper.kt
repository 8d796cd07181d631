/*
 * Maps a list to (list, null) so Single load-more results match the paired stream type; the
 * companion shares the one instance created in this file.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadSingleManualLoadMoreMapper()

internal class NonPayloadSingleManualLoadMoreMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
