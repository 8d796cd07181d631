/*
 * Adds a start time, an end time and a free-form extra string to Sticker; each setter stores its
 * value as given.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import kotlin.Metadata;

@Metadata
public class CommonSticker extends Sticker {
    private String extra;
    private int startTime;
    /**
     * A new sticker spans 0 to 10000, with no ordering check between start and end.
     */
    private int endTime = 10000;

    public final int getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public final int getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
