/*
 * Groups a channel name with the PrefetchResourceUrl entries to prefetch for it, fixed at
 * construction and compared by value. toString, equals and hashCode each let PatchProxy answer
 * first with the shared patchRedirect. They fall back to the field-based logic only when that
 * result does not report isSupported.
 */
package com.bytedance.lifeservice.crm.model.prefetchresource

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 *
 * PrefetchResourceGroup
 */
class PrefetchResourceGroup(
    // 频道名称
    val channel: String,
    // 资源包列表
    val resourceItemList: List<PrefetchResourceUrl>
) {


    companion object {
        @JvmField
         var patchRedirect: ChangeQuickRedirect? = null
    }



    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6375)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

      // The list is rendered through List.toString, which calls PrefetchResourceUrl.toString on
      // each entry and so reads all of that entry's fields.
      return ("channel:" + channel + ", resourceItemList：" + resourceItemList)
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 6374)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is PrefetchResourceGroup) {
            return false
        }
        if (channel != other.channel) {
            return false
        }
        // The comparison is order-sensitive: both lists must hold equal PrefetchResourceUrl
        // entries at the same positions.
        return if (resourceItemList != other.resourceItemList) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6373)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = channel.hashCode()
        // Example: channel "c" (hash 99) with an empty list (hash 1) hashes to 31 * 99 + 1 = 3070.
        result = 31 * result + resourceItemList.hashCode()
        return result
    }


}
