/*
 * Gson model holding the show_wx flag, which defaults to false. equals and hashCode look only at
 * showWX, so two instances with the same flag are equal and both hash to 1 or both to 0. Only
 * toString consults PatchProxy.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.model

import com.google.gson.annotations.SerializedName

class ShareImageConfig(
    @SerializedName("show_wx") private val showWX: Boolean = false
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareImageConfig) return false
        if (showWX != other.showWX) return false
        return true
    }

    override fun hashCode(): Int {
        return if (showWX) 1 else 0
    }

    override fun toString(): String {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOfNulls(0), this, changeQuickRedirect, false, 768
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "ShareImageConfig(showWX=$showWX)"
    }

}
