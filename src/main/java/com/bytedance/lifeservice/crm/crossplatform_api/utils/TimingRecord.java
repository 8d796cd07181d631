/*
 * Stores a start and an end time with setters and getters; both begin at -1, so -1 from a getter
 * means that time was never set.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class TimingRecord {
    private long startTime = -1;
    private long endTime = -1;
    private Map<String, Integer> counts = new LinkedHashMap();

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
