/*
 * Short-video contract giving a creator-weekly directory path and a story-type check returned as a
 * boxed Boolean.
 */
package com.ss.android.ugc.aweme.services.external.model;

public interface IAvShortVideoService {
    String getCreatorWeeklyDir();

    Boolean iMStoryType(String type);
}
