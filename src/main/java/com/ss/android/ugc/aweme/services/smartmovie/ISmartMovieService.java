/*
 * Declares task and response tracking: task id, settable response JSON, music-request start time,
 * and support flags.
 */
package com.ss.android.ugc.aweme.services.smartmovie;

import kotlin.Metadata;

@Metadata
public interface ISmartMovieService {
    String getMonitorJson(boolean enabled);

    long getRequestMusicStartTime();

    String getTaskId();

    String getTaskIdFromJson(String json);

    boolean hasRespJson();

    boolean isDefaultSmartMovie();

    void recordRequestMusicStartTime();

    void setRespJson(String respJson);

    boolean supportSmartMovie();
}
