/*
 * Pairs a list with a null payload; SingleLoadMorePairMapper uses it as its mapping function.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

object SingleLoadMoreListWithNullPayload : Function<List<Any>, Pair<List<Any>, Nothing?>> {
    override fun apply(t: List<Any>): Pair<List<Any>, Nothing?> = t to null
}
