/*
 * A single shared IEventReporter whose two methods ignore their arguments. It can be passed where
 * a reporter is required but no events should be recorded.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;
import com.ss.android.ugc.aweme.video.preload.api.IEventReporter;

/**
 * Default no-op event reporter.
 */
public final class DefaultEventReporter implements IEventReporter {

    /**
     * Sole instance, since the private constructor prevents creating others.
     */
    public static final DefaultEventReporter INSTANCE = new DefaultEventReporter();

    private DefaultEventReporter() {
    }

    @Override
    public void reportVideoInfo(String eventName, VideoInfo videoInfo) {
        // No-op
    }

    @Override
    public void reportEvent(String eventName, String params) {
        // No-op
    }
}
