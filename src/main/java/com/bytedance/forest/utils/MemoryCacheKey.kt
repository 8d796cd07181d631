package com.bytedance.forest.utils

/** What a memory cache entry is found by: the url and the gecko package asked for. */
data class MemoryCacheKey(val url: String, val accessKey: String, val channel: String, val bundle: String)
