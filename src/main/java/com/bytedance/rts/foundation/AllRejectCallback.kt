/*
 * Forwards only the first rejection from a group of promises; later rejections find the shared
 * reason slot already filled.
 */
package com.bytedance.rts.foundation

import kotlin.jvm.internal.Ref

internal class AllRejectCallback(private val rejectedReason: Ref.ObjectRef<Any?>, private val reject: (Any) -> Unit) :
    (Any) -> Unit {
    override fun invoke(reason: Any) {
        if (this.rejectedReason.element == null) {
            this.rejectedReason.element = reason
            this.reject(reason)
        }
    }
}
