/*
 * Pairs a ShopCommentModel with a list of media paths and defines value equality, hashing and a
 * text form over both. As in ShopCommentModel, each method returns PatchProxy's result when
 * isSupported is set and otherwise computes locally.
 */
package com.ss.android.ugc.aweme.services.external.ui

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ShoppingEditConfig(val commentModel: ShopCommentModel, val mediaPaths: List<String>) {

    override fun equals(other: Any?): Boolean {
        var isEqual: Boolean
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 35288)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // The same instance is equal at once. Otherwise both the comment model and the path list
        // must be equal, and list equality compares elements in order.
        isEqual = if (this !== other) {
            other is ShoppingEditConfig && commentModel == other.commentModel && mediaPaths == other.mediaPaths
        } else {
            true
        }
        return isEqual
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 35287)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else mediaPaths.hashCode() + commentModel.hashCode() * 31
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 35289)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else "ShoppingEditConfig(commentModel=$commentModel, mediaPaths=$mediaPaths)"
    }
}
