/*
 * Static constants behind getters: a decode scale of 1.0, which both getDecodeScale and
 * getScaleRatio return, and two separate limits of 4096, one for long image height and one for
 * maximum size.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

/**
 * Size rules of the image screens: the croppers decode at the screen's size times the scale, and
 * the editors refuse images with a side over the limits.
 */
public final class ImageConfig {
    private static final float DECODE_SCALE = 1.0f;
    private static final int LONG_IMAGE_MAX_HEIGHT = 4096;

    private ImageConfig() {
    }

    public static float getDecodeScale() {
        return DECODE_SCALE;
    }

    public static float getScaleRatio() {
        return DECODE_SCALE;
    }

    public static int getLongImageMaxHeightLimit() {
        return LONG_IMAGE_MAX_HEIGHT;
    }

    public static final class ImageSizeLimits {
        private static final int MAX_SIZE = 4096;

        private ImageSizeLimits() {
        }

        public static int getMaxSize() {
            return MAX_SIZE;
        }
    }
}
