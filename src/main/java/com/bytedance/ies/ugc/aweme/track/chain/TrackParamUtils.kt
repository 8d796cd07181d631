/*
 * Gathers tracking parameters from a chain of TrackNodes into a fresh TrackParams, then flattens
 * its groups into one map. The default group goes in first, and the selected groups overwrite it
 * when keys clash.
 */
package com.bytedance.ies.ugc.aweme.track.chain

object TrackParamUtils {

    @JvmStatic
    fun selectGroupParams(
        trackParams: TrackParams,
        groups: List<String>
    ): Map<String, Any> {
        // 共有基础字段，优先级最低
        val result = mutableMapOf<String, Any>()
        trackParams.params["default"]?.forEach {
            result[it.key] = it.value
        }

        // 按顺序取出所有可使用的分组字段
        if (groups.isNotEmpty()) {
            // Groups are applied in params iteration order, not the order of the groups list, so
            // on a clash the group later in params wins; names absent from params are ignored.
            val notNullParams =
                trackParams.params.filterKeys { groups.contains(it) }
            notNullParams.values.forEach {
                it.forEach { entry ->
                    result[entry.key] = entry.value
                }
            }
        }

        return result
    }

    /**
     * 从链条上收集所有的参数
     */
    @JvmStatic
    fun collectParams(
        trackNode: TrackNode,
        groups: List<String>
    ): Map<String, Any> {
        // A new TrackParams is built on each call, so nothing carries over between calls.
        val cacheParams = TrackParams()

        fillParams(trackNode, cacheParams)

        return selectGroupParams(
            trackParams = cacheParams,
            groups = groups
        )
    }

    @JvmStatic
    fun fillParams(trackNode: TrackNode, trackParams: TrackParams) {
        // Walks only backward: the start node's next is added, but nodes beyond that next are
        // never reached; the loop ends at the first null previous.
        var curNode: TrackNode? = trackNode
        // 沿 previous 向前遍历，收集每个节点及其 next 节点的参数
        while (curNode != null) {
            curNode.addParams(trackParams)

            val curNext = curNode.next
            curNext?.addParams(trackParams)

            curNode = curNode.previous
        }
    }
}
