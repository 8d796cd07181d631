/*
 * Read-only rounding settings for an image: border on or off with width and color, an overlay
 * color, inner and outer padding, per-corner values and a rounding method. Each getter returns its
 * field exactly as stored, with no defaults or validation applied here.
 */
package com.bytedance.lighten.core;

public class CircleOptions {
    private int borderColor;
    private boolean borderEnabled;
    private float borderWidth;
    private Corners corners;
    private float innerPadding;
    private int overlayColor;
    private float outerPadding;
    private RoundingMethod roundingMethod;

    /**
     * Holds one float per corner, each read through its own getter.
     */
    public static class Corners {
        private float bottomLeft;
        private float bottomRight;
        private float topLeft;
        private float topRight;

        public float getTopLeft() {
            return this.topLeft;
        }

        public float getTopRight() {
            return this.topRight;
        }

        public float getBottomRight() {
            return this.bottomRight;
        }

        public float getBottomLeft() {
            return this.bottomLeft;
        }
    }

    /**
     * The two modes getRoundingMethod can return; the overlayColor field sits beside them in the
     * outer class.
     */
    public enum RoundingMethod {
        OVERLAY_COLOR,
        BITMAP_ONLY
    }

    public boolean isBorderEnabled() {
        return this.borderEnabled;
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getOverlayColor() {
        return this.overlayColor;
    }

    public float getInnerPadding() {
        return this.innerPadding;
    }

    public float getOuterPadding() {
        return this.outerPadding;
    }

    public Corners getCorners() {
        return this.corners;
    }

    public RoundingMethod getRoundingMethod() {
        return this.roundingMethod;
    }
}
