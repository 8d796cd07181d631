/*
 * Hashes a byte range to 64 bits: 8-byte little-endian blocks feed an accumulator, leftover bytes
 * are folded in, then the length and mix64 finish it; toUtf8Bytes prepares string input.
 */
package com.bytedance.helios.sdk.config;

import kotlin.text.Charsets;

public final class Hasher {

    private static final int mix64Seed = 104729;

    @Deprecated
    public static long hash(byte[] data) {
        // Hashes the whole array with the fixed seed; data must not be null, since data.length is
        // read first.
        return hashBytes(data, 0, data.length, mix64Seed);
    }

    /**
     * Murmur3-style 64-bit hash of {@code length} bytes starting at {@code offset}.
     */
    @Deprecated
    public static long hashBytes(byte[] data, int offset, int length, int seed) {
        // Length rounded down to a multiple of 8, e.g. 13 gives 8, so the loop reads only full
        // blocks.
        final int unalignedLength = length & ~7;
        long acc = (long) seed;
        int i;
        for (i = 0; i < unalignedLength; i += 8) {
            long data1 = readLongLe(data, offset + i);
            data1 *= 0x87c37b91114253d5L;
            data1 = Long.rotateLeft(data1, 31);
            data1 *= 0x4cf5ad432745937fL;
            acc ^= data1;
            acc = Long.rotateLeft(acc, 27);
            acc *= 5L;
            acc += 1390208809L; // 0x52dce729
        }
        long last8 = 0;
        // Counts bytes left after the blocks, 0 to 7; cases fall through, so 5 leftovers run cases
        // 5 down to 1, and 0 skips the tail entirely.
        switch (offset + length - (offset + i)) {
            case 7:
                last8 ^= (data[offset + i + 6] & 0xFFL) << 48;
            case 6:
                last8 ^= (data[offset + i + 5] & 0xFFL) << 40;
            case 5:
                last8 ^= (data[offset + i + 4] & 0xFFL) << 32;
            case 4:
                last8 ^= (data[offset + i + 3] & 0xFFL) << 24;
            case 3:
                last8 ^= (data[offset + i + 2] & 0xFFL) << 16;
            case 2:
                last8 ^= (data[offset + i + 1] & 0xFFL) << 8;
            case 1:
                last8 = (last8 ^ (data[offset + i] & 0xFFL)) * 0x87c37b91114253d5L;
                last8 = Long.rotateLeft(last8, 31) * 0x4cf5ad432745937fL;
                acc ^= last8;
        }
        // A zero byte in the tail adds nothing to acc, so mixing in the length keeps such inputs
        // apart.
        acc ^= (long) length;
        return mix64(acc);
    }

    private static long readLongLe(byte[] data, int offset) {
        // The byte at offset becomes the lowest byte; masking with 0xFF stops sign extension of
        // negative bytes.
        return ((long) data[offset] & 0xFFL)
                | ((long) data[offset + 1] & 0xFFL) << 8
                | ((long) data[offset + 2] & 0xFFL) << 16
                | ((long) data[offset + 3] & 0xFFL) << 24
                | ((long) data[offset + 4] & 0xFFL) << 32
                | ((long) data[offset + 5] & 0xFFL) << 40
                | ((long) data[offset + 6] & 0xFFL) << 48
                | ((long) data[offset + 7] & 0xFFL) << 56;
    }

    public static byte[] toUtf8Bytes(String text) {
        if (text == null) return null;
        return text.getBytes(Charsets.UTF_8);
    }

    // MurmurHash3 fmix64 finalizer
    private static long mix64(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return z ^ (z >>> 33);
    }
}
