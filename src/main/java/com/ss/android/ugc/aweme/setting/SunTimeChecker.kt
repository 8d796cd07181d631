/*
 * Decides whether the current local time is daytime using sunrise and sunset times loaded from the
 * Keva repository "setting", with defaults of 06:00 and 19:00. isDaytime reads the clock and
 * negates isNightTime, which validates the stored times and then delegates to isWithinSunTime.
 */
package com.ss.android.ugc.aweme.setting

import com.bytedance.keva.Keva
import java.util.Calendar

object SunTimeChecker {

    private val keva: Keva by lazy {
        Keva.getRepo("setting")
    }

    /**
     * Loaded when the object is first initialized, not on each check.
     */
    private var sunrise: TimeOfDay = TimeOfDay(keva.getInt("sunrise_hour", 6), keva.getInt("sunrise_minute", 0))
    private var sunset: TimeOfDay = TimeOfDay(keva.getInt("sunset_hour", 19), keva.getInt("sunset_minute", 0))

    fun isDaytime(): Boolean {
        val calendar = Calendar.getInstance()
        return !isNightTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
    }

    private fun isNightTime(hour: Int, minute: Int): Boolean {
        val sunsetHour = sunset.hour
        val sunriseHour = sunrise.hour
        val sunriseMinute = sunrise.minute
        val sunsetMinute = sunset.minute

        // Invalid stored values make isDaytime throw IllegalArgumentException on every call.
        if (sunsetHour < 0 || 23 < sunsetHour) {
            throw IllegalArgumentException("sunset time " + sunset.hour + " must be within 0~23 ")
        }
        if (sunriseHour < 0 || 23 < sunriseHour) {
            throw IllegalArgumentException("start time " + sunrise.hour + " must be within 0~23")
        }
        if (sunriseMinute < 0 || 59 < sunriseMinute || sunsetMinute < 0 || 59 < sunsetMinute) {
            throw IllegalArgumentException("sunrise minute " + sunrise.minute + " / sunset minute " + sunset.minute + " must be within 0~59")
        }
        // When sunrise equals sunset, only that exact minute counts as daytime.
        if (sunrise.compareTo(sunset) == 0) {
            return TimeOfDay(hour, minute).compareTo(sunset) != 0
        }
        return !isWithinSunTime(hour, minute, sunriseHour, sunriseMinute, sunsetHour, sunsetMinute)
    }

    fun isWithinSunTime(hour: Int, minute: Int, sunriseHour: Int, sunriseMinute: Int, sunsetHour: Int, sunsetMinute: Int): Boolean {
        var now = TimeOfDay(hour, minute)
        val sunrise = TimeOfDay(sunriseHour, sunriseMinute)
        var sunset = TimeOfDay(sunsetHour, sunsetMinute)
        // The shift tests hours only, so a time in the sunrise hour but before its minute is not
        // moved.
        if (hour < sunriseHour) {
            now = now.nextDay()
        }
        // A sunset hour earlier than the sunrise hour marks a window that crosses midnight, so
        // sunset is moved to nextDay as well.
        if (sunsetHour < sunriseHour) {
            sunset = sunset.nextDay()
        }
        // Sunrise is inclusive and sunset exclusive; with 06:00 and 19:00, 12:30 passes both tests
        // while 19:00 fails.
        return now.compareTo(sunrise) >= 0 && sunset.compareTo(now) > 0
    }

}
