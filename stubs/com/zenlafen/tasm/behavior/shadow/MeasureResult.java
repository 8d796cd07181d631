// Stand-in for the Lynx engine's measured size (the engine's layout is absent).
package com.zenlafen.tasm.behavior.shadow;

public class MeasureResult {
    private final float width;
    private final float height;
    private final float baseline;

    public MeasureResult(float width, float height) {
        this(width, height, height);
    }

    public MeasureResult(float width, float height, float baseline) {
        this.width = width;
        this.height = height;
        this.baseline = baseline;
    }

    public float getWidthResult() {
        return width;
    }

    public float getHeightResult() {
        return height;
    }

    public float getBaselineResult() {
        return baseline;
    }
}
