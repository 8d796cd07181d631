/*
 * Callers append to hitResults and strategyNames, store the read time through
 * timing.updateDuration and the read values through attachParams. details is the same list as
 * hitResults, so an addition shows in both.
 */
package com.bytedance.ruler.base.models

/**
 * The outcome of a rule check: [code] 0 when the rules ran (202 an error, 203 engine not ready),
 * the hit rules' details and the strategies they belong to, how long reading values took (us) and
 * the values read.
 */
class RuleResult(val code: Int, val message: String? = null, val throwable: Throwable? = null) {
    val hitResults: MutableList<ResultDetail> = mutableListOf()
    val strategyNames: MutableList<String> = mutableListOf()
    val timing = Timing()
    var params: Map<String, Any?>? = null
        private set

    /** The hit rules' details (the same list as [hitResults]). */
    val details: List<ResultDetail>
        get() = hitResults

    fun attachParams(data: Map<String, Any?>?) {
        params = data
    }

    /**
     * The duration starts at 0 and changes only through updateDuration.
     */
    class Timing {
        var duration: Long = 0
            private set

        fun updateDuration(value: Long) {
            duration = value
        }
    }
}
