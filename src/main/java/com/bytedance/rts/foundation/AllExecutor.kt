/*
 * Subscribes to every promise in the list, giving each one callbacks that share one result list,
 * one remaining counter and one first-rejection slot.
 */
package com.bytedance.rts.foundation

import kotlin.jvm.internal.Ref

internal class AllExecutor(
    private val values: ArrayList<*>,
    private val valueArr: ArrayList<Any?>,
    private val count: Ref.IntRef,
    private val rejectedReason: Ref.ObjectRef<Any?>
) :
    ((Any?) -> Unit, (Any?) -> Unit) -> Unit {
    override fun invoke(resolve: (Any?) -> Unit, reject: (Any?) -> Unit) {
        var i = 0
        while (i < this.values.size) {
            @Suppress("UNCHECKED_CAST") val el = this.values[i] as Promise<Any?>
            // Each element carries its own index, so results land in input order whatever order
            // the promises settle in.
            el.then(AllResolveCallback(valueArr, i, count, resolve), AllRejectCallback(rejectedReason, reject))
            i++
        }
    }
}
