/*
 * Wraps the "episodes" array of a recommendation. It has no setter, so Gson's reflection is the
 * only way it is filled here.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class VsInfo implements Serializable {
    @SerializedName("episodes")
    private List<RelevantEpisode> episodes;

    /**
     * Returns the stored list itself, not a copy; it is null when the key is absent.
     */
    public final List<RelevantEpisode> getEpisodes() {
        return this.episodes;
    }
}
