/*
 * Declares one callback that accepts a PlaybackEvent to register as a handler.
 */
package com.ss.android.videoshop.api;

public interface EngineEventListener {

    void registerHandler(PlaybackEvent playbackEvent);

}
