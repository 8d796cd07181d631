/*
 * Turns a millisecond count into an hours:minutes:seconds string.
 */
package com.bytedance.lifeservice.crm.utils

/**
 * 时长格式化工具类
 */
object DurationFormatter {
    /**
     * 格式化时长
     * @param duration 时长(毫秒)
     * @return 格式化后的时长字符串(00:00:00)(小时:分钟:秒)
     */
    fun formatDuration(duration: Long): String {
        val oneHour: Long = 60 * 60 * 1000
        val hour = duration / oneHour
        // For 3,725,000 ms this gives hour 1, minute 2 and second 5, so "01:02:05"; hours are not
        // wrapped at 24 and may print more than two digits.
        val minute = duration % oneHour / (1000 * 60)
        val second = duration % (1000 * 60) / 1000
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }
}
