/*
 * Gson-mapped, serializable cover choice that pairs a video id with an offset and the full Video
 * object, each with a plain getter and setter.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.feed.model.Video;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class VideoCover implements Serializable {
    @SerializedName("video_id")
    private String videoId;
    /**
     * Offset is a boxed Integer, so an absent offset stays null rather than reading as 0, and
     * callers must check before unboxing.
     */
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("video")
    private Video video;

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(final String videoId) {
        this.videoId = videoId;
    }

    public final Video getVideo() {
        return this.video;
    }

    public final void setVideo(final Video video) {
        this.video = video;
    }

    public final Integer getOffset() {
        return this.offset;
    }

    public final void setOffset(final Integer offset) {
        this.offset = offset;
    }
}
