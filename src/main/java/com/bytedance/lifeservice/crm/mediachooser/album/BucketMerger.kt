/*
 * Collapses album bucket entries that share an id into one entry per bucket, then orders the
 * buckets newest first by dateTaken. For each id, the entry with the latest dateTaken is kept and
 * its count is overwritten, so the input objects themselves are changed. DateComparator supplies
 * the ascending date order that merge then reverses.
 */
package com.bytedance.lifeservice.crm.mediachooser.album

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

object BucketMerger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun merge(list: List<AlbumHelper.BucketInfo>, preferCount: Boolean): ArrayList<AlbumHelper.BucketInfo> {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(list, (if (preferCount) 1 else 0).toByte()), this, changeQuickRedirect, false, 4450
        )
        if (proxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return proxyResult.result as ArrayList<AlbumHelper.BucketInfo>
        }
        val result = ArrayList<AlbumHelper.BucketInfo>()
        val bucketIds = HashSet<Int>()
        list.forEach {
            bucketIds.add(it.id)
        }
        bucketIds.forEach { bucketId ->
            val groups = ArrayList<AlbumHelper.BucketInfo>()
            list.forEach {
                if (it.id == bucketId) {
                    groups.add(it)
                }
            }
            // With preferCount the counts are summed, otherwise the entries are counted: entries
            // of one id with counts 3 and 4 give 7, or 2.
            val count = groups.sumBy { if (preferCount) it.count else 1 }
            val lastImage = groups.maxByOrNull { it.dateTaken } ?: return@forEach
            lastImage.count = count
            result.add(lastImage)
        }
        // Sorting ascending and then reversing gives newest first. Entries with equal dateTaken
        // keep their HashSet iteration order, reversed.
        if (result.count() > 1) {
            result.sortWith(DateComparator())
        }
        result.reverse()
        return result
    }

    class DateComparator : Comparator<AlbumHelper.BucketInfo> {
        override fun compare(left: AlbumHelper.BucketInfo, right: AlbumHelper.BucketInfo): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(left, right), this, changeQuickRedirect, false, 4449)
            if (result.isSupported) {
                return result.result as Int
            }
            return compareValues(left.dateTaken, right.dateTaken)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
