// Stand-in for the Lynx engine's layout style of a node (the engine, which resolves CSS, is
// absent): the few values layout nodes read; a height of 0 or less means none is set.
package com.zenlafen.tasm.behavior.shadow;

public class ShadowStyle {
    public int verticalAlign;
    public float verticalAlignLength;
    private float height;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
