/*
 * Holds one related episode as Gson reads it from JSON, keyed by snake_case names such as
 * "item_id" and "episode_cover". It is built empty and filled field by field, either by Gson's
 * reflection or through the setters, and it is read back through the matching getters. The
 * identifiers are boxed Long values, so a key missing from the payload stays null rather than
 * becoming 0, and callers must check for null before unboxing. It implements Serializable so it
 * can be written out as part of a VsInfo episode list.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RelevantEpisode implements Serializable {
    /**
     * Item identifier from "item_id"; it stays null when the key is absent.
     */
    @SerializedName("item_id")
    private Long itemId;

    @SerializedName("episode_cover")
    private UrlModel episodeCover;

    @SerializedName("season_id")
    private Long seasonId;

    @SerializedName("episode_name")
    private String episodeName;

    /**
     * Free-text period label from "current_period", kept as a raw string with no parsing.
     */
    @SerializedName("current_period")
    private String currentPeriod;

    @SerializedName("episode_id")
    private Long episodeId;

    public final Long getEpisodeId() {
        return this.episodeId;
    }

    public final void setEpisodeId(Long episodeId) {
        this.episodeId = episodeId;
    }

    public final String getEpisodeName() {
        return this.episodeName;
    }

    public final void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public final UrlModel getEpisodeCover() {
        return this.episodeCover;
    }

    public final void setEpisodeCover(UrlModel episodeCover) {
        this.episodeCover = episodeCover;
    }

    public final String getCurrentPeriod() {
        return this.currentPeriod;
    }

    public final void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public final Long getSeasonId() {
        return this.seasonId;
    }

    public final void setSeasonId(Long seasonId) {
        this.seasonId = seasonId;
    }
    public final Long getItemId() {
        return this.itemId;
    }

    public final void setItemId(Long itemId) {
        this.itemId = itemId;
    }

}
