/*
 * Gson model for a related item, pairing a category type with challenge and music details under
 * their JSON field names.
 */
package com.ss.android.ugc.aweme.challenge.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.ss.android.ugc.aweme.music.model.Music;

public class RelatedChallengeMusic {
    @SerializedName("category_type")
    int categoryType;
    @SerializedName("ch_info")
    Challenge challenge;
    @SerializedName("music_info")
    Music music;
}
