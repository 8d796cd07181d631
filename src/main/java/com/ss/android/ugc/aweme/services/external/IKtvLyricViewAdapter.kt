/*
 * Defines the factory for a lyric view tied to a KtvMusic, returning a wrapper whose view follows
 * playback through onProgress and can be reloaded with resetLyric.
 */
package com.ss.android.ugc.aweme.services.external

import android.content.Context
import android.view.View
import androidx.annotation.IntDef
import com.ss.android.ugc.aweme.music.model.KtvMusic

interface IKtvLyricViewAdapter {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(DEFAULT, NEW_UI)
    annotation class KtvLyricStyle

    interface IProgressAwareWrapper{
        fun onProgress(progress: Long)
        fun resetLyric(lyric: String, music: KtvMusic, width: Int, height: Int)
        fun getView(): View
    }

    /**
     * Lyric may be null at creation, but resetLyric needs a non-null one. Style defaults to
     * DEFAULT (-1), and KtvLyricStyle lets lint limit it to DEFAULT or NEW_UI.
     */
    fun createProgressAwareWrapper(
        context: Context,
        lyric: String?, music: KtvMusic, width: Int, height: Int, @KtvLyricStyle style: Int = DEFAULT
    ): IProgressAwareWrapper

    companion object {
        const val DEFAULT = -1
        const val NEW_UI = 1
    }
}
