/*
 * RxJava mapper that keeps the list as given and attaches a null Payload; one instance is built at
 * file level and reached through the companion.
 */
package com.bytedance.jedi.arch.ext.list

import io.reactivex.functions.Function

private val instance = NonPayloadCommonManualRefreshMapper()

internal class NonPayloadCommonManualRefreshMapper : Function<List<Any?>, Pair<List<Any?>, Payload?>> {

    override fun apply(t: List<Any?>): Pair<List<Any?>, Payload?> {
        return t to null
    }

    companion object {

        val instance = com.bytedance.jedi.arch.ext.list.instance
    }
}
