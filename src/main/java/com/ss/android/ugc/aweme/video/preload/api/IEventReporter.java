/*
 * Receives named playback events, carried either as a VideoInfo object or as a raw string payload.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;

public interface IEventReporter {
    void reportVideoInfo(String eventName, VideoInfo videoInfo);
    void reportEvent(String eventName, String eventData);
}
