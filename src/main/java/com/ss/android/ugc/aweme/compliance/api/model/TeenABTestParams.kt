/*
 * Holds two experiment parameters, skipIntro and a nullable introStyle, that Gson reads from the
 * skip_intro and intro_style keys. As in MinorStatus, equals, hashCode and toString return
 * PatchProxy's result when it reports isSupported, and otherwise fall back to the data-class
 * computation over both fields.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeenABTestParams(
    @SerializedName("skip_intro")
    val skipIntro: Boolean = false,

    @SerializedName("intro_style")
    val introStyle: Int? = null
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            27052
        )
        return (if (proxy.isSupported) {
            proxy.result as Boolean
        } else this === other || other is TeenABTestParams
                && skipIntro == other.skipIntro
                && introStyle == other.introStyle) as Boolean
    }

    override fun hashCode(): Int {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            27051
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // The primitive flag contributes 1 or 0
        var result = if (skipIntro) 1 else 0
        // A null introStyle adds 0. For example, skipIntro true and introStyle 2 give 31 * 1 + 2 =
        // 33, while skipIntro false with a null introStyle gives 0.
        result = 31 * result + introStyle.hashCode()
        return result
    }

    override fun toString(): String {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            27054
        )
        return if (proxy.isSupported) proxy.result as String else "TeenABTestParams(skipIntro=$skipIntro, introStyle=$introStyle)"
    }
}
