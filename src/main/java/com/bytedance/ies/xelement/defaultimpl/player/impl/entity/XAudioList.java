/*
 * Gson-mapped playlist description that toPlaylist turns into an AudioPlaylist.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl.entity;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 音频播放列表
 */
public final class XAudioList {
    /**
     * 自定义播放列表的id
     */
    @SerializedName("id")
    private String mId = "";

    /**
     * 每次从自定义播放列表的某个位置开始播放
     */
    @SerializedName("position")
    private Integer mPosition = 0;

    /**
     * 音频播放列表数据源
     */
    @SerializedName("list")
    private List<XAudioSrc> mDataSet;

    /**
     * Any field may be null after deserialization, so a null id becomes an empty string, a null
     * list an empty list and a null position 0 before the AudioPlaylist is built.
     */
    public final Playlist toPlaylist() {
        final String id = null == this.mId ? "" : this.mId;
        final List<XAudioSrc> dataSet = null == this.mDataSet ?
                CollectionsKt.emptyList() : this.mDataSet;
        final int position =
                null == this.mPosition ? 0 : this.mPosition;
        return new AudioPlaylist(id, dataSet, position);
    }
}
