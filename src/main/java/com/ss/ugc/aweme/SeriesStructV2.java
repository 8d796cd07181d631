/*
 * A plain Serializable holder for a series record, whose public fields Gson maps by their
 * snake_case JSON names. It nests other model types, such as SeriesStatusStruct for status and a
 * list of SeriesContentStruct, and declares no methods of its own.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.profile.model.User;

import java.io.Serializable;
import java.util.List;

public final class SeriesStructV2 implements Serializable {
    /**
     * This type carries no builder or unknown-field bytes of its own, unlike the Message classes
     * beside it; protobuf conversion is exposed only as this static adapter.
     */
    public static final ProtoAdapter<SeriesStructV2> ADAPTER = new ProtobufSeriesStructV2Adapter();

    @SerializedName("series_id")
    public String seriesId;
    @SerializedName("series_name")
    public String seriesName;
    @SerializedName("cover_url")
    public UrlModel coverUrl;
    @SerializedName("desc")
    public String desc;
    @SerializedName("stats")
    public SeriesStatsStruct stats;
    @SerializedName("author")
    public User author;
    @SerializedName("series_content_types")
    public List<SeriesContentStruct> seriesContentTypes;
    @SerializedName("series_rank_info")
    public SeriesRankInfoStruct seriesRankInfo;
    @SerializedName("watched_item")
    public String watchedItem;
    @SerializedName("icon_url")
    public UrlModel iconUrl;
    @SerializedName("status")
    public SeriesStatusStruct status;
    @SerializedName("share_info")
    public ShareInfo shareInfo;
    @SerializedName("series_price")
    public Long seriesPrice;
    @SerializedName("watched_episode")
    public Long watchedEpisode;
    @SerializedName("extra")
    public String extra;
    @SerializedName("is_charge_series")
    public Integer isChargeSeries;
}
