/*
 * Fills a SegmentedBuffer from an InputStream in chunks and writes a buffer's segments to an
 * OutputStream in iteration order.
 */
package com.bytedance.gkfs.io.buffer

import java.io.InputStream
import java.io.OutputStream

internal fun InputStream.copyTo(
    out: SegmentedBuffer,
    bufferSize: Int = 8192,
): Long {
    val bytes = ByteArray(bufferSize)
    var count = read(bytes)
    var totalRead = 0L
    // Each chunk lands at the running total, so 20000 bytes read as 8192, 8192 and 3616 go to
    // offsets 0, 8192 and 16384.
    while (count >= 0) {
        out.write(
            data = bytes,
            pos = 0,
            offset = totalRead.toInt(),
            len = count,
        )
        totalRead += count
        count = read(bytes)
    }
    return totalRead
}

internal fun InputStream.readBytesSegmental(estimatedSize: Int): SegmentedBuffer {
    val buffer = SegmentedBuffer(estimatedSize = estimatedSize)
    this.copyTo(buffer)
    return buffer
}

internal fun OutputStream.write(content: SegmentedBuffer) {
    for (segment in content) {
        write(segment)
    }
}
