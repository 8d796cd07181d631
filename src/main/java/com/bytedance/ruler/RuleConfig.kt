/*
 * Holds four engine options and compares them by value, so two configs with the same flags and the
 * same report parameter list are equal and hash alike. DEFAULT has every flag off and no report
 * parameters.
 */
package com.bytedance.ruler

class RuleConfig(
    val useFFF: Boolean = false,
    val enableSelectCache: Boolean = false,
    val useRuleFFF: Boolean = false,
    val reportParams: List<String>? = null
) {

    companion object {
        val DEFAULT = RuleConfig()
    }

    override fun toString(): String {
        return "{\"useFFF\"=$useFFF,\"enableSelectCache\"=$enableSelectCache,\"useRuleFFF\"=$useRuleFFF, \"reportParams\":$reportParams}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuleConfig) return false

        if (useFFF != other.useFFF) return false
        if (enableSelectCache != other.enableSelectCache) return false
        if (useRuleFFF != other.useRuleFFF) return false
        if (reportParams != other.reportParams) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with factor 31, with booleans as 1 or 0; for example, all flags
        // true and no list gives 1, then 32, then 993, then 30783.
        var result = if (useFFF) 1 else 0
        result = 31 * result + (if (enableSelectCache) 1 else 0)
        result = 31 * result + (if (useRuleFFF) 1 else 0)
        result = 31 * result + (reportParams?.hashCode() ?: 0)
        return result
    }
}
