/*
 * Extends the bit-rate callback with two yes-or-no checks, each given the player code, play
 * generation and video model.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.aweme.player.sdk.model.VideoModel2;

public interface ExtendedPlayerCallback extends PlayerCallback {

  boolean shouldSkip(int playerCode, int playGeneration, VideoModel2 videoModel);

  boolean shouldIntercept(int playerCode, int playGeneration, VideoModel2 videoModel);

}
