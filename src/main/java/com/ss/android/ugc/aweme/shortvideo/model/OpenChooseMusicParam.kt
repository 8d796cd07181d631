/*
 * Bundles the options for opening music selection into one serializable value: an image-music
 * option flag, a start time, clip and loop flags, and optional content and music id strings. Each
 * override first offers the call to PatchProxy with its own id and returns the patched result if
 * it is supported. Otherwise it compares, hashes or prints all nine properties in declaration
 * order. equals and hashCode must cover the same fields so that equal params hash alike.
 */
package com.ss.android.ugc.aweme.shortvideo.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable

data class OpenChooseMusicParam(
    val isImageMusicOptEnable: Boolean = false,
    val musicStartTime: Int = 0,
    val isRecommendClip: Boolean = false,
    val musicEditedFrom: String? = null,
    val isMusicLoop: Boolean = false,
    val isManualControlLoopEnable: Boolean = false,
    val contentType: String? = null,
    val contentSource: String? = null,
    val notCutMusicId: String? = null,
) : Serializable {
    companion object {
        /**
         * Shared by every instance and passed to each PatchProxy call together with this object
         * and the call's arguments.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            36648
        )
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            // The same instance is equal at once; an object of another type falls through to
            // false.
            if (this !== other) {
                if (other is OpenChooseMusicParam) {
                    // Fields are checked in declaration order, and the first mismatch returns
                    // false.
                    if (this.isImageMusicOptEnable != other.isImageMusicOptEnable) {
                        return false
                    }
                    if (this.musicStartTime != other.musicStartTime) {
                        return false
                    }
                    if (this.isRecommendClip != other.isRecommendClip) {
                        return false
                    }
                    // Null-safe string test: a null field differs from any non-null one, and two
                    // nulls match.
                    if (if (this.musicEditedFrom != null) {
                            this.musicEditedFrom != other.musicEditedFrom
                        } else {
                            other.musicEditedFrom != null
                        }
                    ) {
                        return false
                    }
                    if (this.isMusicLoop != other.isMusicLoop) {
                        return false
                    }
                    if (this.isManualControlLoopEnable != other.isManualControlLoopEnable) {
                        return false
                    }
                    if (if (this.contentType != null) {
                            this.contentType != other.contentType
                        } else {
                            other.contentType != null
                        }
                    ) {
                        return false
                    }
                    if (if (this.contentSource != null) {
                            this.contentSource != other.contentSource
                        } else {
                            other.contentSource != null
                        }
                    ) {
                        return false
                    }
                    // The last field is tested for a match instead, which returns true, so any
                    // path that skips this return ends in the false below.
                    if (if (this.notCutMusicId != null) {
                            this.notCutMusicId == other.notCutMusicId
                        } else {
                            other.notCutMusicId == null
                        }
                    ) {
                        return true
                    }
                }
                // Reached for an object of another type and for a mismatch in the last field.
                false
            } else {
                true
            }
        }
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            36647
        )
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else run {
            // Folds the fields with a multiplier of 31, counting booleans as 1 or 0 and null
            // strings as 0, and Int overflow wraps silently. With all defaults the result is 0;
            // with only notCutMusicId = "a" it is 97, because every earlier term is 0.
            var result = if (this.isImageMusicOptEnable) 1 else 0
            // The start time is added as it stands, so negative values also change the hash.
            result = result * 31 + this.musicStartTime
            result = result * 31 + if (this.isRecommendClip) 1 else 0
            result = result * 31 + if (this.musicEditedFrom != null) this.musicEditedFrom.hashCode() else 0
            result = result * 31 + if (this.isMusicLoop) 1 else 0
            result = result * 31 + if (this.isManualControlLoopEnable) 1 else 0
            result = result * 31 + if (this.contentType != null) this.contentType.hashCode() else 0
            result = result * 31 + if (this.contentSource != null) this.contentSource.hashCode() else 0
            result = result * 31 + if (this.notCutMusicId != null) this.notCutMusicId.hashCode() else 0
            result
        }
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            36649
        )
        // Concatenation prints null strings as "null".
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else "OpenChooseMusicParam(" + "isImageMusicOptEnable=" + this.isImageMusicOptEnable.toString() + ", " + "musicStartTime=" + this.musicStartTime.toString() + ", " + "isRecommendClip=" + this.isRecommendClip.toString() + ", " + "musicEditedFrom=" + this.musicEditedFrom + ", " + "isMusicLoop=" + this.isMusicLoop.toString() + ", " + "isManualControlLoopEnable=" + this.isManualControlLoopEnable.toString() + ", " + "contentType=" + this.contentType + ", " + "contentSource=" + this.contentSource + ", " + "notCutMusicId=" + this.notCutMusicId + ")"
    }
}
