/*
 * Three named stages, PixelCopy, PureColorDetection and PartialBlankDetection, whose ordinals
 * follow declaration order.
 */
package com.bytedance.android.anniex.detect;

@kotlin.Metadata
public enum FailureStage {
    PixelCopy,
    PureColorDetection,
    PartialBlankDetection
}
