/*
 * Spreads bytes over fixed-size arrays, byte i at segment i / segmentSize and position i %
 * segmentSize; write adds segments as far as its range needs and raises size to its highest byte,
 * and every reader stays below size.
 */
package com.bytedance.gkfs.io.buffer

/**
 * Bytes kept in equal segments, so reading a large file needs no single array of its whole size.
 * [estimatedSize] sizes the segments (between 1 KiB and 1 MiB); the buffer grows by segments as
 * writes reach past its end. Iterating gives the segments in order, the last cut to the bytes held.
 */
class SegmentedBuffer(estimatedSize: Int) : Iterable<ByteArray> {
    /**
     * For example, an estimate of 100 gives 1024-byte segments, and one of 5000000 gives 1048576.
     */
    private val segmentSize: Int = estimatedSize.coerceIn(1024, 1024 * 1024)
    private val segments = ArrayList<ByteArray>()
    private var size = 0

    fun size(): Int = size

    operator fun get(index: Int): Byte {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        // With 1024-byte segments, index 2500 reads segment 2 at position 452.
        return segments[index / segmentSize][index % segmentSize]
    }

    /** Writes [len] bytes of [data] from [pos] at [offset] of this buffer. */
    fun write(data: ByteArray, pos: Int, offset: Int, len: Int) {
        var done = 0
        while (done < len) {
            val at = offset + done
            val segment = at / segmentSize
            while (segments.size <= segment) segments.add(ByteArray(segmentSize))
            val inSegment = at % segmentSize
            // A copy stops at the segment's end: 100 bytes at offset 1000 with 1024-byte segments
            // go 24 into segment 0 and 76 into segment 1.
            val count = minOf(len - done, segmentSize - inSegment)
            System.arraycopy(data, pos + done, segments[segment], inSegment, count)
            done += count
        }
        if (offset + len > size) size = offset + len
    }

    /** Copies the bytes [from] until [to] (exclusive) into [target] at [idx]. */
    fun copyInto(target: ByteArray, idx: Int, from: Int, to: Int) {
        if (from < 0 || to > size || from > to) throw IndexOutOfBoundsException("from $from, to $to, size $size")
        var at = from
        while (at < to) {
            val inSegment = at % segmentSize
            val count = minOf(to - at, segmentSize - inSegment)
            System.arraycopy(segments[at / segmentSize], inSegment, target, idx + at - from, count)
            at += count
        }
    }

    override fun iterator(): Iterator<ByteArray> {
        val count = (size + segmentSize - 1) / segmentSize
        return (0 until count).map { i ->
            val held = minOf(segmentSize, size - i * segmentSize)
            // Full segments are handed out as the stored arrays themselves, so changing one
            // changes the buffer; only a partly filled last segment is copied.
            if (held == segmentSize) segments[i] else segments[i].copyOf(held)
        }.iterator()
    }
}
