/*
 * Groups a music model list, a music type, an exception and a log bean in private fields.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.ss.android.ugc.aweme.feed.model.LogPbBean;

import java.util.List;

public class SuggestMusicList {

    private List<MusicModel> musicList;

    private Integer musicType;

    private Exception exception;

    private LogPbBean logPb;
}
