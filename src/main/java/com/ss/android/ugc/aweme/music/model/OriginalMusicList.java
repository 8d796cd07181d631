/*
 * Extends BaseResponse with a page of Music items from music, chart musics, two MDMediaStruct
 * lists for plain and chart media, and the paging cursor and has_more flag.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.musicdsp.MDMediaStruct;

import java.util.List;

public class OriginalMusicList extends BaseResponse {
    @SerializedName("music")
    List<Music> musicList;

    @SerializedName("chart_musics")
    List<Music> chartMusics;

    @SerializedName("media_list")
    List<MDMediaStruct> mediaList;

    @SerializedName("chart_media_list")
    List<MDMediaStruct> chartMediaList;

    @SerializedName("cursor")
    int cursor;

    /**
     * Here has_more is a boolean, while the sibling list responses read it as an int.
     */
    @SerializedName("has_more")
    boolean hasMore;
}
