/*
 * Describes the music chosen for a piece of creative content: the track and where it was selected
 * from, playback settings such as volume and looping, waveform data, and search and logging
 * context. It is a plain data holder with no behaviour, read and written by Gson through each
 * property's snake_case key and by Java serialization.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.common.LogPbBean
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.shortvideo.StickPointMusicAlg
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor, and a key
 * absent from the JSON keeps its default; for example musicVolume stays 1.0 and musicWaveData
 * stays an empty list. Java serialization of an instance with music, stickPointMusicAlg or logPb
 * set succeeds only if those types are Serializable too. disableMusicModule can be left null,
 * which is distinct from false.
 */
open class MusicModel(
    @field:SerializedName("selected_from")
    var selectedFrom: String? = null,
    @field:SerializedName("first_sticker_music_ids")
    var firstStickerMusicIds: String? = null,
    // 以前的使用music选项 true or false
    @field:SerializedName("use_music_before_edit")
    var useMusicBeforeEdit: Boolean = false,
    // 音乐音量
    @field:SerializedName("music_volume")
    var musicVolume: Double = 1.0,
    // 音乐循环
    @field:SerializedName("enable_music_loop")
    var enableMusicLoop: Boolean = false,
    @field:SerializedName("edit_music_from")
    var editMusicFrom: String? = null,
    // 音乐路径
    @field:SerializedName("music_path")
    var musicPath: String? = null,
    @field:SerializedName("is_commerce_music")
    var isCommerceMusic: Boolean = false,
    @field:SerializedName("music")
    var music: Music? = null,
    @field:SerializedName("stick_point_music_alg")
    var stickPointMusicAlg: StickPointMusicAlg? = null,
    @field:SerializedName("music_type")
    var musicType: Int = 0,
    @field:SerializedName("music_wave_data")
    var musicWaveData: List<Float> = mutableListOf(),
    // 是否是混剪视频的主题音乐
    @field:SerializedName("is_mv_theme_music")
    var isMvThemeMusic: Boolean = false,
    @field:SerializedName("log_pb")
    var logPb: LogPbBean? = null,
    @field:SerializedName("come_from_for_mod")
    var comeFromForMod: Int = 0,
    // 音乐分类 id
    @field:SerializedName("category_id")
    var categoryId: String? = null,
    // 音乐搜索关键词
    @field:SerializedName("search_key_words")
    var searchKeyWords: String? = null,
    // 音乐 id
    @field:SerializedName("song_id")
    var songId: String? = null,
    @field:SerializedName("is_original_sound")
    var isOriginalSound: Boolean = false,
    @field:SerializedName("music_priority")
    var musicPriority: Int = 0,
    @field:SerializedName("is_force_use_downloader")
    var isForceUseDownloader: Boolean = false,
    @field:SerializedName("upload_path")
    var uploadPath: String? = null,
    @field:SerializedName("voice_volume_disable")
    var voiceVolumeDisable: Boolean = false,
    @field:SerializedName("is_recommend_clip")
    var isRecommendClip: Boolean = false,
    @field:SerializedName("import_music_id")
    var importMusicId: String? = null,
    @field:SerializedName("disable_music_module")
    var disableMusicModule: Boolean? = null
) : Serializable {
}
