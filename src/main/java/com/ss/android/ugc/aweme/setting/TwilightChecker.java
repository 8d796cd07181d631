package com.ss.android.ugc.aweme.setting;

import java.util.Calendar;

/**
 * Tells whether it is night now for the "follow twilight" skin mode. With no location to compute
 * sunrise and sunset from, night is 22:00 to 6:00 local time (AppCompat's twilight fallback).
 */
public class TwilightChecker {
    private static final int NIGHT_START_HOUR = 22;
    private static final int NIGHT_END_HOUR = 6;
    private static final TwilightChecker INSTANCE = new TwilightChecker();

    public static TwilightChecker getInstance() {
        return INSTANCE;
    }

    public boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR;
    }
}
