/*
 * Binds a stored EntryContext to a block, so invoking this no-argument function returns
 * block(checkResult).
 */
package com.bytedance.bpea.entry.auth

import com.bytedance.bpea.basics.EntryContext

internal class CheckCertAndCallBlock constructor(
        private val block: (EntryContext) -> Any?,
        private val checkResult: EntryContext
) : () -> Any? {

    operator override fun invoke(): Any? = block(checkResult)
}
