/*
 * Reads a successful response's stream fully into a byte array, and when no bytes can be obtained
 * it drops the request's entry from the memory manager and returns null.
 */
package com.bytedance.forest.utils

import com.bytedance.forest.model.ErrorInfo
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response

object BytesLoader {

    /**
     * Null and "" both give false.
     */
    fun isNotEmpty(s: String?): Boolean {
        return s?.isNotEmpty() ?: false
    }

    fun loadAsBytes(response: Response): ByteArray? {
        if (!response.isSucceed) {
            return null
        }
        // A response marked as coming from memory gets a Memory error with code 2, and its source
        // is reset to originFrom before the stream is read anyway.
        if (response.from == ResourceFrom.MEMORY) {
            ForestLog.error(message = "resource from memory but call loadAsBytes", inLynx = true)
            response.errorInfo.setError(ErrorInfo.Type.Memory, 2, "resource from memory but call loadAsBytes")
            response.from = response.originFrom
        }
        val forest = response.request.forest
        return response.provideInputStream()?.use { stream ->
            runCatchingC({ ForestLog.error(message = "error occurs when read data", throwable = it, inLynx = true) }) { stream.readBytes() }
        } ?: run {
            // Reached when no stream is provided or the read block yields null; the request's
            // cache key is then removed from the memory manager.
            forest.memoryManager.remove(response.request.cacheKey)
            null
        }
    }

}
