/*
 * Holds six boolean switches, one of them private, and a nested SampleRateModel; equals, hashCode
 * and toString are written out over all seven, so configs built from equal data compare and hash
 * alike.
 */
package com.bytedance.helios.sdk.config

class SampleRateConfig(
    val appOpsConfig: Boolean,
    val autoStartConfig: Boolean,
    val exceptionConfig: Boolean,
    val exceptionAlogConfig: Boolean,
    val appExitConfig: Boolean,
    private val strictModeConfig: Boolean,
    val defaultLowPriorityConfig: SampleRateModel
) {
    /**
     * Compares every field, including the private strictModeConfig, so two models differ if any
     * flag differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other type is never equal.
        if (other !is SampleRateConfig) return false

        if (appOpsConfig != other.appOpsConfig) return false
        if (autoStartConfig != other.autoStartConfig) return false
        if (exceptionConfig != other.exceptionConfig) return false
        if (exceptionAlogConfig != other.exceptionAlogConfig) return false
        if (appExitConfig != other.appExitConfig) return false
        if (strictModeConfig != other.strictModeConfig) return false
        // The nested model is compared by SampleRateModel's own equals.
        if (defaultLowPriorityConfig != other.defaultLowPriorityConfig) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Fields are folded in order with the multiplier 31. With every flag true, the result
        // before the nested model is 29583456, so the hash is 917087136 plus the model's hash, in
        // wrapping int arithmetic.
        var result = if (appOpsConfig) 1 else 0
        result = 31 * result + (if (autoStartConfig) 1 else 0)
        result = 31 * result + (if (exceptionConfig) 1 else 0)
        result = 31 * result + (if (exceptionAlogConfig) 1 else 0)
        result = 31 * result + (if (appExitConfig) 1 else 0)
        result = 31 * result + (if (strictModeConfig) 1 else 0)
        result = 31 * result + defaultLowPriorityConfig.hashCode()
        return result
    }

    /**
     * The label reads SampleRateModel, not SampleRateConfig, so logs show the same name as the
     * nested model.
     */
    override fun toString(): String {
        // The private strictModeConfig is printed too.
        return "SampleRateModel(appOpsConfig=$appOpsConfig, autoStartConfig=$autoStartConfig, exceptionConfig=$exceptionConfig, exceptionAlogConfig=$exceptionAlogConfig, appExitConfig=$appExitConfig, strictModeConfig=$strictModeConfig, defaultLowPriorityConfig=$defaultLowPriorityConfig)"
    }


}
