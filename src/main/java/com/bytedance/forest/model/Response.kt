/*
 * The mutable result of one load, filled by a fetcher or by the memory cache and read by load
 * interceptors and callers.
 */
package com.bytedance.forest.model

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The outcome of a load: whether it found the resource, the file that holds it, where it came
 * from, and the start/finish times of its stages.
 */
class Response(val request: Request) {
    var isSucceed = false
    var filePath: String? = null
    var from: ResourceFrom? = null
    var originFrom: ResourceFrom? = null
    var isCache = false
    var isPreloaded = false
    var isRequestReused = false
    var successFetcher = ""
    var version = 0L
    /**
     * Insertion-ordered, so loadstart comes before loadfinish when iterated.
     */
    val performanceInfo: MutableMap<String, Any> = LinkedHashMap()
    val errorInfo = ErrorInfo()
    /** Forest reads gecko packages from their files, so no load here keeps its bytes in memory. */
    var inMemoryBuffer: InMemoryBuffer? = null

    fun toStringVM() = "Response(url=${request.url}, succeed=$isSucceed, from=$from, file=$filePath)"

    /**
     * Opens a new stream on each call, which the caller must close; null without a file path, and
     * throws if the file has gone.
     */
    fun provideInputStream(): InputStream? = filePath?.let { FileInputStream(File(it)) }
}
