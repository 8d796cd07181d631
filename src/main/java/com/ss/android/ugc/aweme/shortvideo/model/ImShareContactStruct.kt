/*
 * Abstract serializable base for a share contact that holds an avatar and a conversation id and
 * leaves the display name to subclasses; a hotfix patch can intercept either setter.
 */
package com.ss.android.ugc.aweme.shortvideo.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

abstract class ImShareContactStruct : Serializable{
companion object {
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
}

var avatar: UrlModel = UrlModel()
    set(value) {
        // When a patch supports this call, the setter returns early and the stored avatar stays
        // unchanged.
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36623).isSupported) {
            return
        }
        field = value
    }

var conversationId: String = ""
    set(value) {
        // The same early return applies here, so a patched call keeps the old conversation id.
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36624).isSupported) {
            return
        }
        field = value
    }

abstract fun getDisplayName(): String
}
