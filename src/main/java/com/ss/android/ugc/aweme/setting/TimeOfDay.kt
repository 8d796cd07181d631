package com.ss.android.ugc.aweme.setting

/**
 * A clock time; nextDay() gives the same time on the following day (hour + 24), so a window that
 * wraps past midnight stays comparable.
 */
data class TimeOfDay(val hour: Int, val minute: Int) : Comparable<TimeOfDay> {
    fun nextDay(): TimeOfDay = TimeOfDay(hour + 24, minute)

    override fun compareTo(other: TimeOfDay): Int =
        if (hour != other.hour) hour.compareTo(other.hour) else minute.compareTo(other.minute)
}
