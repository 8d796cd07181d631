/*
 * The contract of a pipeline step: a name that other steps hang from, and pre and post hooks whose
 * result decides whether the steps after it run. The two wrappers let any system act in only one
 * phase.
 */
package com.bytedance.timon.pipeline

/**
 * One step of a Timon pipeline. Each step sees the call's components in the registry before
 * (preInvoke) and after (postInvoke) the real call; returning false stops the steps chained
 * after it.
 */
interface TimonSystem {
    fun name(): String

    fun preInvoke(entity: ComponentRegistry): Boolean

    /**
     * Defaults to true, so a system that only implements preInvoke does not stop the steps after
     * it.
     */
    fun postInvoke(entity: ComponentRegistry): Boolean = true

    enum class InvokeType { PRE_INVOKE, POST_INVOKE, ALL }

    /** Runs [system] before the call only. */
    class PreInvokeSystem(private val name: String, private val system: TimonSystem) : TimonSystem {
        override fun name() = name
        /**
         * postInvoke keeps the default true: after the call the wrapped system is not consulted,
         * and its followers still run.
         */
        override fun preInvoke(entity: ComponentRegistry) = system.preInvoke(entity)
    }

    /** Runs [system] after the call only. */
    class PostInvokeSystem(private val name: String, private val system: TimonSystem) : TimonSystem {
        override fun name() = name
        /**
         * True lets the followers run in the pre phase while system is skipped.
         */
        override fun preInvoke(entity: ComponentRegistry) = true
        override fun postInvoke(entity: ComponentRegistry) = system.postInvoke(entity)
    }
}
