package com.bytedance.timon.pipeline

/**
 * Wraps this [TimonSystem] so that it only runs for the given invoke type; [TimonSystem.InvokeType.ALL] returns it unchanged.
 */
fun TimonSystem.only(invokeType: TimonSystem.InvokeType): TimonSystem {
    return when (invokeType) {
        TimonSystem.InvokeType.PRE_INVOKE -> {
            // The suffix keeps the wrapper's name distinct from the wrapped system's name.
            TimonSystem.PreInvokeSystem("${this.name()}_OnlyPre", this)
        }
        TimonSystem.InvokeType.POST_INVOKE -> {
            TimonSystem.PostInvokeSystem("${this.name()}_OnlyPost", this)
        }
        // ALL needs no wrapper, so the original instance is returned rather than a copy.
        TimonSystem.InvokeType.ALL -> {
            this
        }
    }
}
