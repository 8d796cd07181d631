/*
 * Gson result of a search request that pairs its "data" payload with the "log_pb" logging bean.
 * Neither field has accessors.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.feed.model.LogPbBean;

import kotlin.Metadata;

@Metadata
public final class SearchPhRequestResult {
    @SerializedName("data")
    private SearchVideoPhData data;
    @SerializedName("log_pb")
    private LogPbBean logPb;
}
