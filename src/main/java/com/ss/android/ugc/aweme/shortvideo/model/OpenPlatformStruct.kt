/*
 * Describes an open platform entry with a name, an icon and an optional link, which Gson maps from
 * keys of the same names, along with value equality, hashing and text output. Each override lets a
 * hotfix patch answer first through PatchProxy and its own id, and otherwise works on all three
 * fields.
 */
package com.ss.android.ugc.aweme.shortvideo.model

import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OpenPlatformStruct(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("link")
    val link: String? = null
) : Serializable{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            36653
        )
        return if (proxyResult.isSupported)
            proxyResult.result as Boolean
        else if (this !== other)
            if (other is OpenPlatformStruct) {
                // Kotlin == on the nullable link treats two nulls as equal.
                if (this.name == other.name && this.icon == other.icon && this.link == other.link)
                    true
                else
                    false
            } else
                false
        else
            true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            36652
        )
        return if (proxyResult.isSupported)
            return proxyResult.result as Int
        else
            run {
                // Example: name "a", icon "b" and no link give (97*31 + 98)*31 + 0 = 3105*31 =
                // 96255.
                var result: Int = this.name.hashCode()
                result = result * 31 + this.icon.hashCode()
                result = result * 31 + if (this.link != null) this.link.hashCode() else 0
                result
            }
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            36654
        )
        return if (proxyResult.isSupported)
            // Concatenation prints a null link as "null".
            proxyResult.result as String
        else
            "OpenPlatformStruct(" + "name=" + this.name + ", " + "icon=" + this.icon + ", " + "link=" + this.link + ")"
    }
}
