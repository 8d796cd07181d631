package com.ss.android.lark.qrcode.zxing;

/**
 * A point found in a scanned image; FinderPattern is one.
 */
public class ResultPoint {
}
