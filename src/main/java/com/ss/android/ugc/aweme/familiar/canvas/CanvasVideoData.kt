/*
 * Holds the clips, background, extra data and external tracks of a canvas video, plus per-clip
 * transform parameters that are collected through putTransform and read back by clip index. Every
 * non-trivial member first passes its arguments, this and changeQuickRedirect to PatchProxy.proxy,
 * and returns the proxied result when isSupported is set; only otherwise does it run its own body.
 * Equality, hashing and the string form cover only the four constructor properties, not the
 * transforms or photoPath.
 */
package com.ss.android.ugc.aweme.familiar.canvas

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import java.io.Serializable

data class CanvasVideoData(
        var sourceInfo: List<CanvasSegment>?,
        val background: PhotoCanvasBackground?,
        var extra: CanvasExtra? = null,
        var externalTracks: List<CanvasVideoData>? = null
): Serializable {

    /**
     * Backing list, created lazily by the first non-null putTransform; until then it stays null,
     * so transformInfo and getClipTransform yield null.
     */
    private var _transformInfo: MutableList<CanvasFilterParam>? = null
        get() {
            return field
        }
    var photoPath: List<String>? = null
    val transformInfo: List<CanvasFilterParam>?
        get() = _transformInfo
    val count: Int
        get() {
            val PatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28023)
            if (PatchProxy.isSupported) return PatchProxy.result as Int
            return sourceInfo?.size ?: 0
        }
    fun firstPath(): String {
        val PatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28020)
        if (PatchProxy.isSupported) return PatchProxy.result as String
        return sourceInfo?.firstOrNull()?.sourcePath ?: ""
    }

    /**
     * Scans the transforms in insertion order, so with two params for clip 2 the one added first
     * wins; a missing index or an absent list gives null.
     */
    fun getClipTransform(index: Int): CanvasFilterParam? {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(index)), this, changeQuickRedirect, false, 28021)
        if (PatchProxy.isSupported) return PatchProxy.result as CanvasFilterParam?
        return transformInfo?.firstOrNull { it.clipIndex == index }
    }

    /**
     * Appends without replacing an existing entry for the same clipIndex; a null param is ignored
     * and never creates the list.
     */
    fun putTransform(param: CanvasFilterParam?) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 28026)
        if (PatchProxy.isSupported) return
        if (param == null) return
        if (_transformInfo == null) {
            _transformInfo = mutableListOf()
        }
        _transformInfo?.add(param)
    }

    override fun equals(other: Any?): Boolean {
        val PatchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 28024)
        if (PatchProxy.isSupported) return PatchProxy.result as Boolean
        if (this === other) return true
        if (other !is CanvasVideoData ||
                sourceInfo != other.sourceInfo ||
                background != other.background ||
                extra != other.extra ||
                externalTracks != other.externalTracks) {
            return false
        }
        return true
    }

    /**
     * Folds the four properties with multiplier 31, a null one counting as 0, so an instance whose
     * four properties are all null hashes to 0.
     */
    override fun hashCode(): Int {
        val PatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28022)
        if (PatchProxy.isSupported) return PatchProxy.result as Int
        var result = sourceInfo?.hashCode() ?: 0
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (externalTracks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val PatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28028)
        if (PatchProxy.isSupported) return PatchProxy.result as String
        return "CanvasVideoData(sourceInfo=$sourceInfo, background=$background, extra=$extra, externalTracks=$externalTracks)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
