/*
 * Serializable record of where an uploaded story came from: its source type, share origin, author
 * nickname and music name, all nullable and defaulting to null. Its equals, hashCode and toString
 * each consult PatchProxy.proxy first and only fall back to field-by-field logic when no result is
 * supported.
 */
package com.ss.android.ugc.aweme.familiar.canvas

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import java.io.Serializable

data class UploadContext(
        val storySourceType: StorySourceType? = null,           //故事来源
        val shareFrom: String? = null,          //分享来源
        val authorNickname: String? = null,     //作者昵称
        val musicName: String? = null           //配乐名称
): Serializable {
        /**
         * storySourceType is compared with StorySourceType's inherited identity equals, which
         * holds across deserialization only because readResolve returns the shared instances.
         */
        override fun equals(other: Any?): Boolean {
                val PatchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 28045)
                if (PatchProxy.isSupported) return PatchProxy.result as Boolean
                if (this === other) return true
                if (other !is UploadContext ||
                        storySourceType != other.storySourceType ||
                        shareFrom != other.shareFrom ||
                        authorNickname != other.authorNickname ||
                        musicName != other.musicName) {
                        return false
                }
                return true
        }

        /**
         * Uses a 31-based fold in which null fields add 0; for example, with only shareFrom set to
         * a string s, the result is 31*31*s.hashCode(), wrapping on Int overflow.
         */
        override fun hashCode(): Int {
                val PatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28044)
                if (PatchProxy.isSupported) return PatchProxy.result as Int
                var result = storySourceType?.hashCode() ?: 0
                result = 31 * result + (shareFrom?.hashCode() ?: 0)
                result = 31 * result + (authorNickname?.hashCode() ?: 0)
                result = 31 * result + (musicName?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                val PatchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28047)
                if (PatchProxy.isSupported) return PatchProxy.result as String
                return "UploadContext(storySourceType=$storySourceType, shareFrom=$shareFrom, authorNickname=$authorNickname, musicName=$musicName)"
        }

        /**
         * JvmField exposes this as a static field that is passed to every PatchProxy.proxy call in
         * this class; it starts out null.
         */
        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }
}
