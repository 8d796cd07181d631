/*
 * Schedule kinds, each bound to a fixed integer level: IMMEDIATELY is 0, then 96 through 192 in
 * steps of 32.
 */
package com.ss.android.ugc.nimbleworker;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum ScheduleType {
    IMMEDIATELY(0),
    NORMAL_HIGH(96),
    NORMAL_DEFAULT(128),
    NORMAL_LOW(160),
    LACK_DEFAULT(192);

    public static ChangeQuickRedirect changeQuickRedirect;

    public int getLevel() {
        return this.level;
    }

    private final int level;

    ScheduleType(int i) {
        this.level = i;
    }
}
