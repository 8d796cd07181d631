/*
 * Describes materials bound to a video, as Gson maps them from JSON. The materials are stickers,
 * MV templates, music, mentioned users, challenges, optional materials and a duet source. Every
 * field is a reference type, so a key absent from the JSON leaves that field null.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.discover.model.TaskMentionedUser;
import com.ss.android.ugc.aweme.shortvideo.AVMusic;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class VideoBindMaterial {
    @SerializedName("sticker_ids")
    private List<String> stickerIds;

    @SerializedName("mv_ids")
    private List<String> mvIds;

    /**
     * The single string under sticker_text is kept apart from the list under sticker_texts, and
     * either can be set without the other.
     */
    @SerializedName("sticker_text")
    private String stickerText;

    @SerializedName("sticker_texts")
    private List<String> stickerTextList;

    /**
     * Boxed Integer, so an absent mv_type stays null instead of becoming 0.
     */
    @SerializedName("mv_type")
    private Integer mvType;

    /**
     * 绑定的音乐id
     */
    @SerializedName("music_ids")
    private List<String> musicIds;

    /**
     * 绑定的@用户列表
     */
    @SerializedName("mentioned_users")
    private List<? extends TaskMentionedUser> mentionedUsers;

    /**
     * 绑定的话题列表
     */
    @SerializedName("challenge_names")
    private List<String> challengeNames;

    /**
     * Unlike music_ids, which holds only ids, this list holds whole AVMusic objects.
     */
    @SerializedName("connect_music")
    private List<? extends AVMusic> connectMusic;

    /**
     * 绑定的可选素材id
     */
    @SerializedName("optional_materials")
    private List<Integer> optionalMaterials;

    /**
     * 他人合拍的视频id
     */
    @SerializedName("duet_id")
    private String duetId;
}
