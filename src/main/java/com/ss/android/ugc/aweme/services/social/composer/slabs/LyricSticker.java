/*
 * Extends InfoSticker with lyric data: a music id, a lyric info string and a colour. The colour is
 * a primitive int starting at 0, while the two strings start null until set.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import kotlin.Metadata;

@Metadata
public final class LyricSticker extends InfoSticker {
    private int lyricColor;
    private String lyricInfo;
    private String musicId;

    public final String getMusicId() {
        return this.musicId;
    }

    public final void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public final int getLyricColor() {
        return this.lyricColor;
    }

    public final void setLyricColor(int lyricColor) {
        this.lyricColor = lyricColor;
    }

    public final String getLyricInfo() {
        return this.lyricInfo;
    }

    public final void setLyricInfo(String lyricInfo) {
        this.lyricInfo = lyricInfo;
    }
}
