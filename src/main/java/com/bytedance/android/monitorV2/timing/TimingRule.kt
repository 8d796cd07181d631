/*
 * Base for timing rules. A subclass decides which events match, turns them into Samples and writes
 * a summary into a report. The base keeps the samples, the configured names and the cap.
 */
package com.bytedance.android.monitorV2.timing

import com.bytedance.android.monitorV2.util.ParamAccessor
import org.json.JSONObject

/** One measured call: how long it took and the event it was read from. */
class Sample(private val duration: Long, private val accessor: ParamAccessor) {
    fun duration() = duration
    fun accessor() = accessor
}

/**
 * A rule picks the events it [matches], [collect]s samples from them and writes its summary in
 * [fillReport]. Which names it watches and how many samples it lists come from [configure].
 */
abstract class TimingRule {
    private val samples = mutableListOf<Sample>()
    private var targetNames: Set<String> = emptySet()
    private var maxReportCount = DEFAULT_MAX_REPORT_COUNT

    fun configure(names: Set<String>, maxCount: Int = DEFAULT_MAX_REPORT_COUNT) {
        // Replaces both values. Without a call, a rule watches no names and caps at 10.
        targetNames = names
        maxReportCount = maxCount
    }

    fun targetNames(): Set<String> = targetNames
    fun maxReportCount() = maxReportCount

    @Synchronized
    fun addSample(sample: Sample) {
        // Nothing here bounds the list. maxReportCount is only kept for subclasses to read.
        samples.add(sample)
    }

    @Synchronized
    fun samples(): List<Sample> = samples.toList()

    abstract fun matches(accessor: ParamAccessor): Boolean
    abstract fun collect(accessor: ParamAccessor)
    abstract fun fillReport(appLaunchElapseTime: Long, result: JSONObject)

    companion object {
        const val DEFAULT_MAX_REPORT_COUNT = 10
    }
}
