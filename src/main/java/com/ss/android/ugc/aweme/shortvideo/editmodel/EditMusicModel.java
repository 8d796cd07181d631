/*
 * Extends the shared music model with per-selection details: display rank, recommendation type, a
 * preload flag, a usage-confirmation value, an AI music log id, comFrom and a preset-music source.
 * Each is a plain field with a getter and setter and no checks or derived logic, so values are
 * stored exactly as given.
 */
package com.ss.android.ugc.aweme.shortvideo.editmodel;

import com.ss.ugc.aweme.creative.MusicModel;

import kotlin.Metadata;

/**
 * @Description 音乐信息类
 */
@Metadata
public final class EditMusicModel extends MusicModel {
    // 音乐在列表中展示的排位
    private int mMusicShowRank;

    // 音乐的推荐类型
    private int mMusicRecType;

    // 是否选取了预加载的音乐
    private boolean isPreLoadMusic;

    // 音乐使用确认标识
    private int musicUsageConfirmation;

    // ai音乐的 log id
    private String aiMusicLogPbImprId = "";

    /**
     * Plain int with no shown logic; like the other int fields it starts at 0.
     */
    private int comFrom;

    // 预设音乐的来源
    private int presetMusicSource;

    public EditMusicModel() {
        super(null, null, false, 0.0, false, null, null, false, null, null, 0, null, false, null, 0, null, null, null,
                false, 0, false, null, false, false, null, null, 67108863, null);
    }

    public final int getMMusicShowRank() {
        return this.mMusicShowRank;
    }

    public final void setMMusicShowRank(int musicShowRank) {
        this.mMusicShowRank = musicShowRank;
    }

    public final int getMMusicRecType() {
        return this.mMusicRecType;
    }

    public final void setMMusicRecType(int musicRecType) {
        this.mMusicRecType = musicRecType;
    }

    /**
     * The getter keeps the field's is-prefixed name, while the matching setter is named
     * setPreLoadMusic.
     */
    public final boolean isPreLoadMusic() {
        return this.isPreLoadMusic;
    }

    public final void setPreLoadMusic(boolean preLoadMusic) {
        this.isPreLoadMusic = preLoadMusic;
    }

    public final int getMusicUsageConfirmation() {
        return this.musicUsageConfirmation;
    }

    public final void setMusicUsageConfirmation(int musicUsageConfirmation) {
        this.musicUsageConfirmation = musicUsageConfirmation;
    }

    public final String getAiMusicLogPbImprId() {
        return this.aiMusicLogPbImprId;
    }

    public final void setAiMusicLogPbImprId(String aiMusicLogPbImprId) {
        // Stores whatever is passed, null included, so the non-null initial value is not kept once
        // this setter is called.
        this.aiMusicLogPbImprId = aiMusicLogPbImprId;
    }

    public final int getComFrom() {
        return this.comFrom;
    }

    public final void setComFrom(int comFrom) {
        this.comFrom = comFrom;
    }

    public final int getPresetMusicSource() {
        return this.presetMusicSource;
    }

    public final void setPresetMusicSource(int presetMusicSource) {
        this.presetMusicSource = presetMusicSource;
    }
}
