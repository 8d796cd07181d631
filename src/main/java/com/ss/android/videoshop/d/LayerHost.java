/*
 * SimpleMediaView implements it; layers reach the player only through these calls, so once a layer
 * has no host its commands return false and its events are dropped.
 */
package com.ss.android.videoshop.d;

import android.content.Context;

import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.entity.PlayEntity;

/**
 * The view that holds the layers: their context, the entity it plays, its player state, and the
 * way commands and events pass between the layers and the player.
 */
public interface LayerHost {
    Context getContext();

    PlayEntity getPlayEntity();

    VideoStateInquirer getVideoStateInquirer();

    boolean execCommand(com.ss.android.videoshop.a.LayerCommand command);

    void notifyEvent(com.ss.android.videoshop.b.VideoEvent event);
}
