/*
 * Times bridge calls whose bridge_name is one of the rule's target names, and writes a summary
 * under request_dur. matches picks the parameter sets that belong to this rule. collect stores
 * each one that has a positive cost_time as a sample. fillReport later reads those samples back,
 * keeps the ones whose callback came before the given launch time, and reports their count, sum,
 * average and a capped list of start and end times.
 */
package com.bytedance.android.monitorV2.timing

import android.os.SystemClock
import com.bytedance.android.monitorV2.util.JsonUtils
import com.bytedance.android.monitorV2.util.ParamAccessor
import org.json.JSONArray
import org.json.JSONObject

class BridgeDurationRule : TimingRule() {
    private var requestCount: Int = 0

    //耗时数组的总体耗时
    private var totalDuration: Long = 0L
    private var averageDuration: Long = 0L //平均耗时

    override fun matches(accessor: ParamAccessor): Boolean {
        val name = accessor.getValue("bridge_name", "") ?: ""
        return targetNames().contains(name)
    }

    override fun collect(accessor: ParamAccessor) {
        // A missing, zero or negative cost_time drops the sample, so it never counts toward
        // request_count or the average.
        val duration = accessor.getValue("cost_time", 0L) ?: 0L
        if (duration > 0) {
            addSample(Sample(duration, accessor))
        }
    }

    override fun fillReport(appLaunchElapseTime: Long, result: JSONObject) {

        val reportList = ArrayList<JSONObject>()
        val adjustedSamples = samples()
            .filter {
                val callbackTs = it.accessor().getValue<Long>("callback_ts")
                    ?: 0L
                val adjustedInvokeTs =
                    System.currentTimeMillis() - SystemClock.elapsedRealtime() + callbackTs
                adjustedInvokeTs < appLaunchElapseTime // 比较修正后的时间
            }

        requestCount = adjustedSamples.size // 使用 JSB 调用次数（而不是耗时求和）

        if (requestCount > 0) {
            adjustedSamples
                .forEachIndexed { index, sample ->
                    val duration = sample.duration()
                    // 构造修正后的 request_start 和 request_end 对象（如果需要）
                    if (index < maxReportCount()) {
                        val reportObj = JSONObject()
                        reportObj.put(
                            "request_url",
                            sample.accessor().getValue<String>("request_url") ?: "")

                        // 这里的 invokeTs 是相对启动后的时间
                        // 需要加上启动后的时间
                        val initProcessTime =
                            System.currentTimeMillis() - SystemClock.elapsedRealtime()
                        // request_start: 修正后的 invokeTs
                        reportObj.put(
                            "request_start",
                            initProcessTime + (sample.accessor().getValue<Long>(
                                "invoke_ts"
                            )
                                ?: 0L))
                        // request_end: 修正后的 callbackTs
                        reportObj.put(
                            "request_end",
                            System.currentTimeMillis() - SystemClock.elapsedRealtime() + (sample.accessor().getValue<Long>(
                                "callback_ts"
                            )
                                ?: 0L)) // 使用修正后的 callbackTs
                        reportList.add(reportObj)
                    }
                    totalDuration += duration
                }
            // Integer division truncates: durations 30, 45 and 50 give a sum of 125 and an average
            // of 41. The requestCount check above keeps this from dividing by zero.
            averageDuration = totalDuration / requestCount

        }
        // If no sample passes the filter, the three fields keep their earlier values, which are 0
        // on a fresh instance.
        val requestDur = JSONObject()
        JsonUtils.safePut(requestDur, "request_dur_avg", averageDuration)
        JsonUtils.safePut(requestDur, "request_count", requestCount)
        JsonUtils.safePut(requestDur, "request_dur_sum", totalDuration)
        JsonUtils.safePut(
            requestDur,
            "request_dur_list",
            JSONArray(reportList))
        JsonUtils.safePut(result, "request_dur", requestDur)
    }
}
