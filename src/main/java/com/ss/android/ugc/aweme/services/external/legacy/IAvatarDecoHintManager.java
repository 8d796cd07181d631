/*
 * Tracks avatar decoration hint state: an achieved flag, a reset, and the current aweme id.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

public interface IAvatarDecoHintManager {
    void setAvatarAchieved(boolean achieved);

    void reset();

    void updateAwemeId(String awemeId);
}
