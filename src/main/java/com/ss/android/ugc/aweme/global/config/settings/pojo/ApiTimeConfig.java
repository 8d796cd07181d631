/*
 * endTime is a boxed Long, so getEndTime can return null.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

/**
 * A setting's time window; only its end time is read.
 */
public class ApiTimeConfig {
    private Long endTime;

    public Long getEndTime() {
        return endTime;
    }
}
