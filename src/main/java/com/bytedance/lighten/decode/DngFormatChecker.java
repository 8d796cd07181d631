/*
 * Format checker that reports the DNG format for input starting with either TIFF byte-order
 * header, and null otherwise.
 */
package com.bytedance.lighten.decode;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;

public class DngFormatChecker implements ImageFormat.FormatChecker {
    public static final ImageFormat DNG_FORMAT = new ImageFormat("DNG", "dng");
    // TIFF byte-order headers: big-endian "MM" and little-endian "II".
    private static final byte[] MM_HEADER = {77, 77, 0, 42};
    private static final byte[] II_HEADER = {73, 73, 42, 0};

    @Override
    public int getHeaderSize() {
        // Both headers are four bytes long, so either array's length gives the same answer.
        return II_HEADER.length;
    }

    @Override
    public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        // Fewer than four available bytes cannot hold a full header, so no format is claimed.
        if (headerSize < getHeaderSize()) {
            return null;
        }
        if (ImageFormatCheckerUtils.startsWithPattern(headerBytes, II_HEADER) || ImageFormatCheckerUtils.startsWithPattern(headerBytes, MM_HEADER)) {
            return DNG_FORMAT;
        }
        return null;
    }
}
