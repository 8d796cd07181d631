/*
 * Declares setting lookups that return flags, a state integer, long thresholds and an icon URL
 * string.
 */
package com.ss.android.ugc.aweme.services.outside;

public interface IAvOutsideSettingService {

    boolean flowerReverseOpen();

    int flowerReverseState();

    boolean plusInFlowerMode();

    long abProgressBarThreshold();

    /**
     * maxDuetVideoTime = max seconds between video
     */
    long maxDuetVideoTime();

    String getStickerArtistIconUrl();

}
