/*
 * Serializable Gson model of a task button, holding label text, tip text, and enable and visible
 * flags that both default to true. The two text setters first pass the new value to PatchProxy and
 * leave the field unchanged when it reports isSupported.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskButtonStruct : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("text")
    var text = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 27542).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("tip_text")
    var tipText = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 27541).isSupported) {
                return
            }
            field = value
        }

    /**
     * Unlike the text fields, both flags use plain setters with no proxy check.
     */
    @SerializedName("enable")
    var enable = true

    @SerializedName("visible")
    var visible = true

}
