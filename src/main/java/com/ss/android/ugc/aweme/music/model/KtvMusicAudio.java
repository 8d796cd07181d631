/*
 * Gson maps one audio track of a karaoke song from JSON: two loudness measures, a play URL, and
 * the start and duration within that URL. Each getter and setter only reads or writes its field,
 * and KtvMusic holds two of these, one for the original audio and one for the accompaniment.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class KtvMusicAudio implements Serializable  {
    /**
     * The doubles loudness and peak default to 0.0 when their keys are absent.
     */
    @SerializedName("volume_loudness")
    private double loudness;

    @SerializedName("volume_peak")
    private double peak;

    /**
     * Start and duration come from play_url_start and play_url_duration, and both stay 0 when
     * missing. The class does no arithmetic on them.
     */
    @SerializedName("play_url_start")
    private int playStart;

    @SerializedName("play_url")
    private UrlModel playUrl;

    @SerializedName("play_url_duration")
    private int duration;

    public final double getLoudness() {
        return loudness;
    }

    public final void setLoudness(double value) {
        loudness = value;
    }

    public final double getPeak() {
        return peak;
    }

    public final void setPeak(double value) {
        peak = value;
    }

    public final int getPlayStart() {
        return playStart;
    }

    public final void setPlayStart(int value) {
        playStart = value;
    }

    public final UrlModel getPlayUrl() {
        return playUrl;
    }

    public final void setPlayUrl(UrlModel value) {
        playUrl = value;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int value) {
        duration = value;
    }
}
