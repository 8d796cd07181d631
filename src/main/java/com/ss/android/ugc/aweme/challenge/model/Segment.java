/*
 * Gson model holding a begin and end value read from JSON.
 */
package com.ss.android.ugc.aweme.challenge.model;

import com.google.gson.annotations.SerializedName;

public class Segment {
    @SerializedName("begin")
    int begin;
    @SerializedName("end")
    int end;
}
