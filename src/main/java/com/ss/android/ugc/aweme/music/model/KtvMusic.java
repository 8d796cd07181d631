/*
 * Gson fills the private fields of a karaoke song from the JSON keys in each SerializedName
 * annotation. The fields fall into groups: identifiers and counts, the basic title, author and
 * cover images, the original and accompaniment audio, and the lyric settings. Every getter returns
 * its field as is and every setter overwrites it, with no checks or derived values. The fields are
 * declared after the accessors, which Java allows. The class is Serializable, so KtvMusicAudio,
 * KtvTag and UrlModel must also be serializable when a whole instance is written out.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class KtvMusic implements Serializable {
    /**
     * The id arrives as the string id_str rather than a number, and it is null when the key is
     * missing.
     */
    @SerializedName("id_str")
    private String id;

    /**
     * The associated music id is also read as a string, from music_id_str.
     */
    @SerializedName("music_id_str")
    private String musicId;

    /**
     * Gson leaves an int field at 0 when its key is absent, so a user count of 0 can also mean the
     * server did not send one.
     */
    @SerializedName("user_count")
    private int userCount;

    /**
     * The colour is stored as the raw string the server sends and is not parsed here.
     */
    @SerializedName("cover_dominant_color")
    private String coverColor;

    /**
     * The JSON key is midi, but the value lands in tuningMidiUrl and is exposed through
     * getTuningMidiUrl and setTuningMidiUrl.
     */
    @SerializedName("midi")
    private UrlModel tuningMidiUrl;

    /**
     * Holds the list of KtvTag from tag_list, or null when the key is absent. The getter returns
     * the stored reference itself.
     */
    @SerializedName("tag_list")
    private List<KtvTag> tagList;

    public final String getId() {
        return id;
    }

    public final void setId(String title) {
        id = title;
    }

    public final String getMusicId() {
        return musicId;
    }

    public final void setMusicId(String title) {
        musicId = title;
    }

    public final int getUserCount() {
        return userCount;
    }

    public final void setUserCount(int title) {
        userCount = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final UrlModel getCoverHD() {
        return coverHD;
    }

    public final void setCoverHD(UrlModel val) {
        coverHD = val;
    }

    /**
     * 封面大图
     */
    public final UrlModel getCoverLarge() {
        return coverLarge;
    }

    public final void setCoverLarge(UrlModel val) {
        coverLarge = val;
    }

    public final UrlModel getCoverMedium() {
        return coverMedium;
    }

    public final void setCoverMedium(UrlModel val) {
        coverMedium = val;
    }

    public final UrlModel getCoverThumb() {
        return coverThumb;
    }

    /**
     * Returns the UrlModel read from the midi key.
     */
    public final UrlModel getTuningMidiUrl() {
        return tuningMidiUrl;
    }

    public final void setTuningMidiUrl(UrlModel val) {
        tuningMidiUrl = val;
    }

    public final void setCoverThumb(UrlModel val) {
        coverThumb = val;
    }

    public final String getCoverColor() {
        return coverColor;
    }

    public final void setCoverColor(final String color) {
        coverColor = color;
    }

    /**
     * 音频相关字段
     */
    public final KtvMusicAudio getOriginalAudio() {
        return originalAudio;
    }

    public final void setOriginalAudio(KtvMusicAudio value) {
        originalAudio = value;
    }

    public final KtvMusicAudio getAccompanimentAudio() {
        return accompanimentAudio;
    }

    public final void setAccompanimentAudio(KtvMusicAudio value) {
        accompanimentAudio = value;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int value) {
        duration = value;
    }

    /**
     * 歌词相关字段
     */
    public final int getLyricType() {
        return lyricType;
    }

    public final void setLyricType(int value) {
        lyricType = value;
    }

    public final UrlModel getLyricUrl() {
        return lyricUrl;
    }

    public final void setLyricUrl(UrlModel value) {
        lyricUrl = value;
    }

    public final int getLyricStart() {
        return lyricStart;
    }

    public final void setLyricStart(int value) {
        lyricStart = value;
    }

    public final boolean getShowAuthor() {
        return showAuthor;
    }

    public final void setShowAuthor(boolean value) {
        showAuthor = value;
    }

    /**
     * Returns the live list reference, so a caller that edits it changes this object's tags.
     */
    public final List<KtvTag> getTagList() {
        return tagList;
    }

    public final void setTagList(final List<KtvTag> val) {
        tagList = val;
    }

    // 以下字段为基本字段
    @SerializedName("title")
    private String title;

    @SerializedName("author")
    private String author;

    @SerializedName("cover_hd")
    private UrlModel coverHD;

    @SerializedName("cover_large")
    private UrlModel coverLarge;

    @SerializedName("cover_medium")
    private UrlModel coverMedium;

    @SerializedName("cover_thumb")
    private UrlModel coverThumb;

    // 以下字段为音频相关
    @SerializedName("original_sound_audio")
    private KtvMusicAudio originalAudio;

    @SerializedName("accompaniment_audio")
    private KtvMusicAudio accompanimentAudio;

    /**
     * Stored as a raw int from duration, and 0 when the key is absent. No unit is converted here.
     */
    @SerializedName("duration")
    private int duration;

    // 以下字段为歌词相关
    @SerializedName("lyric_type")
    private int lyricType;

    @SerializedName("lyric_url")
    private UrlModel lyricUrl;

    @SerializedName("lyric_start")
    private int lyricStart;

    /**
     * Defaults to false when show_author is missing from the JSON.
     */
    @SerializedName("show_author")
    private boolean showAuthor;
}
