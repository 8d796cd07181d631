// Stand-in for the Lynx engine's child offsets set by a custom layout node (the engine is absent).
package com.zenlafen.tasm.behavior.shadow;

public class AlignParam {
    private float leftOffset;
    private float topOffset;

    public void setLeftOffset(float leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setTopOffset(float topOffset) {
        this.topOffset = topOffset;
    }

    public float getLeftOffset() {
        return leftOffset;
    }

    public float getTopOffset() {
        return topOffset;
    }
}
