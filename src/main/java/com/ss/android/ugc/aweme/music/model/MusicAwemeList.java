/*
 * Extends BaseResponse with one page of Aweme items from aweme_list, the paging cursor and
 * has_more flag, a log_pb bean and the request id read from rid.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.LogPbBean;

import java.util.List;

public class MusicAwemeList extends BaseResponse {
    /**
     * Unlike the other music lists here, the cursor is a long.
     */
    @SerializedName("cursor")
    long cursor;
    @SerializedName("has_more")
    int hasMore;
    @SerializedName("aweme_list")
    List<Aweme> items;

    @SerializedName("log_pb")
    private LogPbBean logPb;

    @SerializedName("rid")
    String requestId;
}
