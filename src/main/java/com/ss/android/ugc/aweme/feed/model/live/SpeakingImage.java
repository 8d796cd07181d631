/*
 * Holds three speaking images, filled by Gson and paired with the LOW/MEDIUM/HIGH level constants
 * 1 to 3.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpeakingImage implements Serializable {
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;

    @SerializedName("speaking_low_image")
    public LiveImageModel low;
    @SerializedName("speaking_default_image")
    public LiveImageModel medium;
    @SerializedName("speaking_high_image")
    public LiveImageModel high;

    /**
     * Returns true only when the low, medium and high images are all non-null; if any one of them
     * is null, it returns false.
     */
    public boolean isInvalide() {
        if (low == null || medium == null || high == null) {
            return false;
        }
        return true;
    }
}
