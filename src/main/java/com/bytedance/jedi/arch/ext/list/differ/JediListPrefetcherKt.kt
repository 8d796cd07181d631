/*
 * Builds a prefetcher from a Fetcher, enabled with distance 10 by default, as
 * JediAsyncListDiffer's adapter constructor does.
 */
@file:JvmName("JediListPrefetcherKt")

package com.bytedance.jedi.arch.ext.list.differ

fun JediListPrefetcher.Fetcher.asPrefetcher(
    enabled: Boolean = true,
    distance: Int = 10
): JediListPrefetcher {
    return JediListPrefetcher.Builder(this)
        .setEnabled(enabled)
        .setDistance(distance)
        .build()
}
