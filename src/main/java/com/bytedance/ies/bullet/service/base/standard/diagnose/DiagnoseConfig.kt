/*
 * Bundles what diagnose logging runs with: the debug flag, the info sources, a converter, two
 * loggers and an enable switch. At construction it also takes a wall-clock reading and an
 * elapsed-realtime reading, and getClockTimeFromTimeMills uses the gap between them to turn
 * elapsed times into wall-clock milliseconds.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

import android.os.SystemClock

class DiagnoseConfig(  val isDebug: Boolean = true,  val basicInfo: BasicInfo,
                       val runtimeInfoProvider: RuntimeInfoProvider,
                       val logBeanConverter: LogBeanConverter = DefaultLogBeanConverter(),
                       val diagnoseLogger: DiagnoseLogger = DefaultLogger(),
                       val pureLogger: DiagnoseLogger = DefaultLogger(),
                       val enable: Boolean = true
) {
    /**
     * 初始化时的时间【注意是System.currentTimeMillis()的时间】
     */
    val initTimeStamp = System.currentTimeMillis()

    /**
     * 初始化时的运行以来的时间,【注意是SystemClock.elapsedRealtime()的时间】
     */
    val initElapsedRealTime = SystemClock.elapsedRealtime()

    /**
     *日志前缀
     */
    var logMsgPrefix: String? = null

    /**
     * 把吐出的运行以来的时间，转为时间戳
     */
    fun getClockTimeFromTimeMills(timeMills: Long): Long {
        // A value below initTimeStamp counts as elapsed realtime and is shifted by the gap between
        // the two readings. For example, with init at 10,000,000 wall and 4,000 elapsed, the input
        // 5,000 becomes 10,001,000.
        return if (timeMills < initTimeStamp) {
            val duration = initTimeStamp - initElapsedRealTime
            timeMills + duration
        } else {
            timeMills
        }
    }
}
