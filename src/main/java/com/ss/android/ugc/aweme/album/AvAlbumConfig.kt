/*
 * Serializable holder whose fields start empty, null or at fixed Boolean defaults, so callers set
 * only what they need. The three String properties route their setters through PatchProxy; the
 * list and the Booleans are plain fields.
 */
package com.ss.android.ugc.aweme.album

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable

/**
 * 按需传递其他页面到相册的参数
 */
class AvAlbumConfig: Serializable {
    var selectMediaPath:ArrayList<String>?=null
    var tabName: String = ""
        set(value) {
            // When isSupported is true the field keeps its previous value, so an assignment is not
            // guaranteed to stick.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23478).isSupported) return
            field = value
        }

    var tabFlag:String=""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23479).isSupported) return
            field = value
        }

    var forceLandingImageMode = false
    var bindChallengeId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23477).isSupported) return
            field = value
        }

    var forceImageModeCanSwitchVideo = true
    var onlyOneKeyMv = false

    companion object {
        /**
         * Compiled as a static field, so Java serialization does not write it with instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
