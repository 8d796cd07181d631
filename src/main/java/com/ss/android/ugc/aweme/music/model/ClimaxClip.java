/*
 * Carries one integer, read by Gson from the JSON key start_point, behind a plain getter and
 * setter, and it can travel through Java serialization.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

/**
 * 高潮片段
 */

@Metadata
public final class ClimaxClip implements Serializable {
    @SerializedName("start_point")
    private int startPoint;

    public final int getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }
}
