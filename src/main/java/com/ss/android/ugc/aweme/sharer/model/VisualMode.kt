/*
 * Enum of visual modes, each with an int key and a reassignable file-name suffix.
 */
package com.ss.android.ugc.aweme.sharer.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class VisualMode(var key: Int, suffix: String) {
    light(1, "_light"),
    night(2, "_dark"),
    /**
     * initial shares the dark suffix with night.
     */
    initial(0, "_dark");

    var suffix: String = suffix
        set(value) {
            // A supported proxy result skips the assignment.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35887).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
