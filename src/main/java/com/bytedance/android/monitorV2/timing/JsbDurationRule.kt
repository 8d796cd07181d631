/*
 * Times JS bridge calls whose info.jsb_name is one of the rule's target names, and reads perf.*
 * keys for the timings. collect stores each call with a positive perf.jsb_call as a sample.
 * fillReport keeps the samples whose perf.jsb_func_call_end is below appLaunchElapseTime, then
 * reports their count, sum, average and a capped list of start and end times under request_dur.
 */
package com.bytedance.android.monitorV2.timing

import com.bytedance.android.monitorV2.util.JsonUtils
import com.bytedance.android.monitorV2.util.ParamAccessor
import org.json.JSONArray
import org.json.JSONObject

class JsbDurationRule : TimingRule() {

    private var requestCount: Int = 0
    private var totalDuration: Long = 0
    private var averageDuration: Long = 0

    override fun matches(accessor: ParamAccessor): Boolean {
        val result = accessor.getValue("info.jsb_name", "") ?: ""
        return targetNames().contains(result)
    }

    override fun collect(accessor: ParamAccessor) {
        // A missing, zero or negative perf.jsb_call discards the call.
        val duration = accessor.getValue("perf.jsb_call", 0L) ?: 0L
        if (duration > 0) {
            addSample(Sample(duration, accessor))
        }
    }

    override fun fillReport(appLaunchElapseTime: Long, result: JSONObject) {
        val reportList = ArrayList<JSONObject>()
        val adjustedSamples = samples()
            .filter {
                val callbackTs = it.accessor().getValue<Long>("perf.jsb_func_call_end") ?: 0L
                // The timestamp is compared exactly as read, with no boot-time offset. A missing
                // value becomes 0, so it passes the filter whenever appLaunchElapseTime is
                // positive.
                callbackTs < appLaunchElapseTime
            }

        requestCount = adjustedSamples.size
        if (requestCount > 0) {
            adjustedSamples
                .forEachIndexed { index, sample ->
                val duration = sample.duration()
                // Entries stop at maxReportCount, while totalDuration still sums every filtered
                // sample. request_end comes from perf.jsb_callback_call_start, not from the
                // perf.jsb_func_call_end key used by the filter.
                if (index < maxReportCount()) {
                    val reportObj = JSONObject()
                    reportObj.put(
                        "request_start", sample.accessor().getValue<Long>("perf.jsb_func_call_start") ?: 0L)
                    reportObj.put("request_end", sample.accessor().getValue<Long>("perf.jsb_callback_call_start") ?: 0L)
                    reportList.add(reportObj)
                }
                totalDuration += duration
            }
            // The average truncates: a sum of 7 over 2 calls gives 3.
            averageDuration = totalDuration / requestCount
        }

        val requestDur = JSONObject()
        JsonUtils.safePut(requestDur, "request_dur_avg", averageDuration)
        JsonUtils.safePut(requestDur, "request_count", requestCount)
        JsonUtils.safePut(requestDur, "request_dur_sum", totalDuration)
        JsonUtils.safePut(requestDur, "request_dur_list", JSONArray(reportList))
        JsonUtils.safePut(result, "request_dur", requestDur)
    }

}
