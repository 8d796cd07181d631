/*
 * Carries whether a post happened and a failure reason, which Gson fills from is_post and
 * fail_reason. The object is Serializable so it can be passed between components. As in the other
 * structs, each override first returns PatchProxy.proxy's result when isSupported is true, and
 * only otherwise compares or formats the two fields.
 */
package com.ss.android.ugc.aweme.shortvideo

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PostResult(@SerializedName("is_post")
                      var isPost: Boolean = false,
                      @SerializedName("fail_reason")
                      var failReason: String = "") : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun equals(other: Any?): Boolean {
        val PostResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 36345);
        if (PostResult.isSupported) {
            return PostResult.result as Boolean

        }

        if (this === other) return true
        // A null or a different type fails here, before any field is read.
        if (other !is PostResult) return false

        if (isPost != other.isPost) return false
        if (failReason != other.failReason) return false

        return true
    }

    override fun hashCode(): Int {
        val PostResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36344);
        if (PostResult.isSupported) {
            return PostResult.result as Int

        }

        // Starts from 1 or 0 for isPost. For example, isPost = false and failReason = "a" gives 31
        // * 0 + 97 = 97.
        var result = if (isPost) 1 else 0
        result = 31 * result + (failReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val PostResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36347);
        if (PostResult.isSupported) {
            return PostResult.result as String

        }

        return "PostResult(isPost=$isPost, failReason=$failReason)"
    }


}
