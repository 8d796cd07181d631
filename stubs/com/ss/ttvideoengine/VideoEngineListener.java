// Stand-in for the video engine SDK's (com.ss.ttvideoengine) listener of engine state changes.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineListener {
    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onLoadStateChanged(TTVideoEngine engine, int loadState);

    void onPrepared(TTVideoEngine engine);

    void onCompletion(TTVideoEngine engine);

    void onError(Error error);
}
