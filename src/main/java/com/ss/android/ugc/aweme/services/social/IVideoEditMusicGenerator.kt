/*
 * Declares a source of music as an Observable and offers helpers to make and recognise placeholder
 * Music marked by a fixed JSON extra.
 */
package com.ss.android.ugc.aweme.services.social

import android.text.TextUtils
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.shortvideo.util.ExceptionLogger
import io.reactivex.Observable
import org.json.JSONObject

interface IVideoEditMusicGenerator {

    fun getMusic(): Observable<Music>

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        // Built once as the JSON text of an object with delivered_music_extra_flag true; a failed
        // put is only logged.
        private val DELIVERED_MUSIC_EXTRA_FLAG: String = JSONObject().apply {
            try {
                put("delivered_music_extra_flag", true)
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }
        }.toString()

        //生成一个假音乐，mid等于musicId
        fun createDeliveredMusic(musicId: Long): Music {
            val music = Music()
            // For example, musicId 42 gives mid "42" and id 42.
            music.mid = musicId.toString()
            music.id = musicId
            music.extra = DELIVERED_MUSIC_EXTRA_FLAG
            return music
        }

        //判断是否为 createDeliveredMusic 生成的假音乐
        fun isDeliveredMusic(music: Music?): Boolean {
            // True only for non-null music whose extra matches the flag string exactly and whose
            // mid is non-empty.
            if (music == null || TextUtils.isEmpty(music.extra) || music.extra != DELIVERED_MUSIC_EXTRA_FLAG || TextUtils.isEmpty(
                    music.mid
                )
            ) {
                return false
            }
            return true
        }
    }
}
