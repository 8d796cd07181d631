/*
 * Stores one promise's value in its slot and resolves with the whole list once the shared
 * remaining count reaches zero.
 */
package com.bytedance.rts.foundation

import kotlin.jvm.internal.Ref

internal class AllResolveCallback(
    private val valueArr: ArrayList<Any?>,
    private val index: Int,
    private val count: Ref.IntRef,
    private val resolve: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The list must already hold index+1 elements, because set on an ArrayList does not grow
        // it.
        this.valueArr[this.index] = value
        this.count.element--
        if (this.count.element == 0) {
            this.resolve(valueArr)
        }
    }
}
