/*
 * Pairs one channel name with its list of LsPrefetchResourceItem packages and compares groups by
 * value. Both values are fixed at construction. Each of equals, hashCode and toString first calls
 * PatchProxy with the shared patchRedirect. When the returned result reports isSupported, that
 * result is returned and the field-based logic is skipped.
 */
package com.bytedance.lifeservice.crm.model.lsprefetch

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 *
 * 根据频道存储的单个频道数据的数据，可包括多个离线资源包压缩列表
 */
class LsPrefetchResourceGroup  (
    // 频道名称
     val channel: String,
    // 资源包列表
     val resourceItemList: List<LsPrefetchResourceItem>
)  {


    companion object {
        @JvmField
         var patchRedirect: ChangeQuickRedirect? = null
    }



    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 6395)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is LsPrefetchResourceGroup) {
            return false
        }
        if (channel != other.channel) {
            return false
        }
        // List equality checks position by position with LsPrefetchResourceItem.equals, so the
        // same items in another order make the groups unequal.
        return if (resourceItemList != other.resourceItemList) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6394)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = channel.hashCode()
        // Example: channel "c" (hash 99) with an empty list (hash 1) gives 31 * 99 + 1 = 3070.
        result = 31 * result + resourceItemList.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6397)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "LsPrefetchResourceGroup(channel=$channel, resourceItemList=$resourceItemList)"
    }
}
