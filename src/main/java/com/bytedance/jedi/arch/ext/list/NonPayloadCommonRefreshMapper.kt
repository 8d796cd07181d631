/*
 * Pairs an incoming list with a null Payload so plain refresh results fit the paired stream type;
 * the companion returns the one file-private instance.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadCommonRefreshMapper()

internal class NonPayloadCommonRefreshMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
