/*
 * Reads a SegmentedBuffer as an InputStream through a cursor that only moves forward, and its
 * methods are synchronized so that read and available share one position.
 */
package com.bytedance.gkfs.io.buffer

import java.io.InputStream

class BufferInputStream(
    private val buf: SegmentedBuffer,
) : InputStream() {
    private var position: Int = 0

    @Synchronized
    override fun read(): Int = if (position < buf.size()) buf.get(position++).toInt() and 0xFF else -1

    @Synchronized
    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        val target = b ?: throw NullPointerException()
        if (off < 0 || len < 0 || len > target.size - off) {
            throw IndexOutOfBoundsException()
        }
        if (len == 0) return 0

        val available = available()
        if (available <= 0) return -1

        // Copies at most what remains: a request for 100 bytes with 30 left returns 30 and moves
        // the position to the end.
        val count = minOf(len, available)
        buf.copyInto(
            target = target,
            idx = off,
            from = position,
            to = position + count,
        )
        position += count
        return count
    }

    @Synchronized
    override fun available(): Int = buf.size() - position
}
