/*
 * Extends BaseResponse with the Gson-mapped paging fields cursor and integer has_more, plus the
 * Music list read from mc_list.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

import java.util.List;

public class CollectedMusicList extends BaseResponse {
    @SerializedName("cursor")
    int cursor;
    @SerializedName("has_more")
    int hasMore;
    @SerializedName("mc_list")
    List<Music> items;
}
