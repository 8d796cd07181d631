/*
 * PlaybackController calls this once for each new entity, with mode 0, then sets its listener and
 * source on the returned engine.
 */
package com.ss.android.videoshop.api;

import android.content.Context;

import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.TTVideoEngine;

/**
 * Makes the engine that plays an entity.
 */
public interface VideoEngineFactory {
    TTVideoEngine createEngine(Context context, int mode, PlayEntity playEntity, VideoContext videoContext);
}
