/*
 * Pairs a list with a null payload; RefreshPairMapper uses it as its mapping function.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

object ListWithNullPayload : Function<List<Any>, Pair<List<Any>, Nothing?>> {
    override fun apply(t: List<Any>): Pair<List<Any>, Nothing?> = t to null
}
