/*
 * Low-level media player created by a PlayerProvider. A source is set as a string, a file
 * descriptor with offset and length, a source with key, a play URL, or a video model with
 * resolution and key. The player is then prepared, started, paused, sought or released. Queries
 * report state, position, duration and buffering, both as a percent and as a time.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface MediaPlayer2 {

    void setSource(@androidx.annotation.NonNull java.lang.String source);

    void setFileDescriptor(@androidx.annotation.NonNull java.io.FileDescriptor dir, long offset, long length);

    void setSourceAndKey(@androidx.annotation.Nullable java.lang.String source, @androidx.annotation.Nullable java.lang.String key);

    void prepare();

    void start();

    void seekTo(long timestamp);

    /**
     * Unlike seekTo, reports the result through SeekCallback.onSeekResult; the callback may be
     * null.
     */
    void seekWithCallback(long timestamp, @androidx.annotation.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback callback);

    void pause();

    void release();

    com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercent();

    long getBufferedTime();

    void setVideoModel(@androidx.annotation.Nullable com.ss.ttvideoengine.Resolution resolution, @androidx.annotation.Nullable java.lang.String key, @androidx.annotation.Nullable com.ss.ttvideoengine.model.VideoModel videoModel);

    void setPlayUrl(@androidx.annotation.Nullable java.lang.String playUrl);
    
    boolean isPlaying();
}
