/*
 * Consulted only when the entity has no local or video url; the engine's params pass straight
 * through.
 */
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.entity.PlayEntity;

import java.util.Map;

/**
 * Builds the API url the engine fetches a video's play info from.
 */
public interface IPlayUrlConstructor {
    String apiForFetcher(PlayEntity playEntity, Map<String, String> params, int whichApi);
}
