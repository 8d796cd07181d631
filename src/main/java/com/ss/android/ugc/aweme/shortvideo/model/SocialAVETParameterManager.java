/*
 * Keeps one shared instance, created when the class loads, plus a private static int. The private
 * constructor stops other instances.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import kotlin.Metadata;

@Metadata
public final class SocialAVETParameterManager {
    public static final SocialAVETParameterManager INSTANCE = new SocialAVETParameterManager();
    private static int isTodayInPast;

    private SocialAVETParameterManager() {
    }
}
